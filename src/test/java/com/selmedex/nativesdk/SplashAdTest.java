/*
 * Drives NativeSplashAd through its endings, moving main-looper time with tick. A tap, the skip
 * text and the end of the countdown must each give exactly one dismissed event, even after more
 * time passes. One test decodes pictures natively to check that after the cached picture file is
 * deleted, the next splash still shows a picture.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.category.nativead.NativeSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.LocalServer;

/**
 * The splash: NativeSplashAd loads the slot's ad, shows its picture with a skip countdown, reports
 * the show, and ends on a tap (which opens the ad and reports the click), on skip or when the
 * countdown runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    private static void tick(int seconds) {
        // Advances the paused main looper's clock, running the delayed countdown steps that fall
        // within that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theSplashShowsItsAdCountsDownAndATapOpensTheAd() {
        RelativeLayout container = AdHost.open();
        AdHost.Events events = new AdHost.Events();
        new NativeSplashAd(container.getContext(), events, container, AdHost.APP_KEY, "1001", 3, false);
        ImageView picture = container.findViewById(R.id.splash_ad);
        TextView skip = container.findViewById(R.id.skip_text);
        AdHost.awaitPicture(picture);
        // A non-empty clickid in share_data is taken as the sign that the show report was
        // answered, before AdApi.shows is checked.
        AppFlow.await("the show report", () -> !container.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .getString("clickid", "").isEmpty());
        assertEquals("[1001,t_splash]", AdApi.shows.toString());
        // Built with a countdown of 3, the text already reads 2 once the picture is up, and 1 a
        // second later.
        assertEquals("2秒   跳过", skip.getText().toString());
        tick(1);
        assertEquals("1秒   跳过", skip.getText().toString());

        picture.performClick();
        // The tap ends the splash at once, before the page is even checked.
        assertEquals("[dismissed]", events.events.toString());
        Intent page = AppFlow.nextStarted();
        assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LocalServer.start().url("files") + "page/adsdk_landing.html?ad=splash", page.getStringExtra("url"));
        AppFlow.await("the click report", () -> AdApi.clicks.contains("1001,t_splash"));
        // Five more seconds outlast the countdown, and the list still holds one dismissed, so the
        // countdown's end did not report again.
        tick(5);
        assertEquals("[dismissed]", events.events.toString());
    }

    /** Decoded as on a device: a file that holds no picture gives none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSplashWhoseSavedPictureWasClearedLoadsItAgain() {
        RelativeLayout first = AdHost.open();
        new NativeSplashAd(first.getContext(), new AdHost.Events(), first, AdHost.APP_KEY, "1001", 3, false);
        AdHost.awaitPicture(first.findViewById(R.id.splash_ad));
        // the user clears the app's cache
        File saved = new File(first.getContext().getExternalCacheDir(), "native.png");
        // delete() returns true only if the file existed, so this also checks that the first
        // splash saved its picture as native.png in the external cache.
        assertTrue(saved.delete());

        RelativeLayout again = AdHost.open();
        new NativeSplashAd(again.getContext(), new AdHost.Events(), again, AdHost.APP_KEY, "1001", 3, false);
        // Passes only if the second splash shows a picture although the saved file is gone.
        AdHost.awaitPicture(again.findViewById(R.id.splash_ad));
    }

    @Test
    public void skipOrTheEndOfTheCountdownEndsTheSplashOnce() {
        RelativeLayout skipped = AdHost.open();
        AdHost.Events events = new AdHost.Events();
        new NativeSplashAd(skipped.getContext(), events, skipped, AdHost.APP_KEY, "1001", 3, false);
        TextView skip = skipped.findViewById(R.id.skip_text);
        AppFlow.await("the countdown", skip::isShown);
        // Skip during the countdown, then five seconds: still one dismissed only.
        skip.performClick();
        tick(5);
        assertEquals("[dismissed]", events.events.toString());

        RelativeLayout waited = AdHost.open();
        AdHost.Events done = new AdHost.Events();
        new NativeSplashAd(waited.getContext(), done, waited, AdHost.APP_KEY, "1001", 3, false);
        AppFlow.await("the countdown", ((TextView) waited.findViewById(R.id.skip_text))::isShown);
        // Countdown 3: after 2 seconds it has not ended, 2 more end it, and 5 more add nothing.
        tick(2);
        assertEquals(Collections.emptyList(), done.events);
        tick(2);
        assertEquals("[dismissed]", done.events.toString());
        tick(5);
        assertEquals("[dismissed]", done.events.toString());
        // Neither ending reports a click.
        assertTrue(AdApi.clicks.isEmpty());
    }
}
