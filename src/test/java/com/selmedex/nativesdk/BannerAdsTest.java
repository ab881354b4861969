/*
 * Loads the big, small and strip banners one after another into separate containers that share one
 * Events listener. For each one the tap helper waits for the picture and the show tracker, checks
 * the height against the screen width, taps, then checks the started page and the click tracker.
 * Afterwards the listener must have heard nothing, AdApi's loads must list the three slots in
 * order, and the SDK's log file on external storage must hold the banner show counter line.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmedex.nativesdk.category.nativead.NativeBannerBigScreenAd;
import com.selmedex.nativesdk.category.nativead.NativeBannerSmallScreenAd;
import com.selmedex.nativesdk.category.nativead.NativeHengFuScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.LocalServer;

/**
 * The banners (big, small and the strip): each loads its slot's ad into the publisher's container at
 * its own height, the server hears of the show through the ad's tracker, and a tap opens the ad and
 * fires its click tracker. The small banner starts the SDK's log file.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    @Test
    public void eachBannerShowsItsAdAndATapOpensItAndReportsTheClick() throws Exception {
        AdHost.Events events = new AdHost.Events();
        RelativeLayout big = AdHost.open();
        new NativeBannerBigScreenAd(big.getContext(), events, AdHost.APP_KEY, "1002", false, big);
        // Each tap finishes before the next banner is built, so the loads arrive in a fixed order.
        tap(big, R.id.banner, "big", 6.4f);
        RelativeLayout small = AdHost.open();
        new NativeBannerSmallScreenAd(small.getContext(), events, AdHost.APP_KEY, "1008", false, small);
        tap(small, R.id.banner, "small", 2.62f);
        RelativeLayout strip = AdHost.open();
        new NativeHengFuScreenAd(strip.getContext(), events, AdHost.APP_KEY, "1011", false, strip);
        tap(strip, R.id.ad_hengfu, "hengfu", 4.27f);

        // No success or error callback came from any of the three banners.
        assertTrue(events.events.isEmpty());
        assertEquals("[1002/2, 1008/8, 1011/1]", AdApi.loads.toString());
        // Read as UTF-8 because the expected line holds non-ASCII text.
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Logs/log_sdk_log.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("heihei  -- Banner 曝光数量累加 -- "));
    }

    /** Waits for the banner's picture and its show tracker, checks its height, taps it. */
    private static void tap(RelativeLayout container, int id, String ad, float ratio) {
        // The view is looked up again on each poll, because it may not be in the container yet,
        // and it must also hold a drawable.
        AppFlow.await("the " + ad + " banner", () -> container.findViewById(id) != null
                && ((ImageView) container.findViewById(id)).getDrawable() != null);
        // Tracker entries are "pg,t_" for a show and "cg,t_" for a click, followed by the ad's
        // name.
        AppFlow.await("its show tracker", () -> AdApi.trackers.contains("pg,t_" + ad));
        ImageView banner = container.findViewById(id);
        int width = container.getResources().getDisplayMetrics().widthPixels;
        // Height is the width divided by the banner's ratio, truncated. On a 320-pixel-wide
        // screen, ratio 6.4 gives 50 and ratio 2.62 gives (int) 122.13 = 122.
        assertEquals((int) (width / ratio), banner.getLayoutParams().height);

        banner.performClick();
        // The tap starts NativeWebViewActivity with the landing URL on the local server, with the
        // ad's name in its query.
        Intent page = AppFlow.nextStarted();
        assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LocalServer.start().url("files") + "page/adsdk_landing.html?ad=" + ad, page.getStringExtra("url"));
        // Awaited, since the click tracker may arrive after the tap returns.
        AppFlow.await("its click tracker", () -> AdApi.trackers.contains("cg,t_" + ad));
    }
}
