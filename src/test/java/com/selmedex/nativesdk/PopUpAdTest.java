/*
 * Shows the pop-up twice from the same slot. popUp builds NativeTanKuangAd in a fresh container
 * and waits for a newer showing dialog and its picture. The test taps the picture the first time
 * and the close button the second. The shared Events listener and the single click tracker at the
 * end show that the second pop-up only closed. Dialogs are found through Robolectric's
 * ShadowDialog, since the ad builds its own.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmedex.nativesdk.category.nativead.NativeTanKuangAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.LocalServer;

/**
 * The pop-up: NativeTanKuangAd shows its slot's ad in RewardDialog2; a tap on the picture closes it,
 * opens the ad and fires the click tracker, the close button only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpAdTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    private static Dialog popUp(AdHost.Events events) {
        RelativeLayout container = AdHost.open();
        // Keeping the latest dialog from before lets the wait tell the new pop-up from one a
        // previous call left behind; without it the second call could return the first, already
        // closed dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        new NativeTanKuangAd(container.getContext(), events, AdHost.APP_KEY, "1004", false, container);
        AppFlow.await("the pop-up", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may show before its picture is set, so the picture is awaited too.
        AdHost.awaitPicture(dialog.findViewById(R.id.ad_pic));
        return dialog;
    }

    @Test
    public void thePopUpShowsItsAdATapOpensItAndCloseOnlyClosesIt() {
        AdHost.Events events = new AdHost.Events();
        Dialog dialog = popUp(events);
        AppFlow.await("its show tracker", () -> AdApi.trackers.contains("pg,t_tankuang"));
        dialog.findViewById(R.id.ad_pic).performClick();
        assertFalse(dialog.isShowing());
        Intent page = AppFlow.nextStarted();
        assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LocalServer.start().url("files") + "page/adsdk_landing.html?ad=tankuang", page.getStringExtra("url"));
        // The page also receives the slot id.
        assertEquals("1004", page.getStringExtra("adId"));
        AppFlow.await("its click tracker", () -> AdApi.trackers.contains("cg,t_tankuang"));

        Dialog again = popUp(events);
        again.findViewById(R.id.ad_close).performClick();
        assertFalse(again.isShowing());
        // null means the close started no activity.
        assertNull(AppFlow.nextStarted());
        // Counting the click trackers catches a close that also reported a click, which a contains
        // check would miss.
        assertEquals(1, AdApi.trackers.stream().filter(t -> t.startsWith("cg,")).count());
        assertTrue(events.events.isEmpty());
    }
}
