/*
 * Robolectric test of the banner and interstitial screens, both of which load ads from AdApi
 * through the local server. shownAd is the shared wait: it returns a banner view's first child
 * only after that ad's picture has a drawable, so later checks see a fully built ad. The banner
 * test records listener calls as strings and compares the whole list, which fixes both the order
 * and the count of callbacks.
 */
package com.norrira.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrira.library.api.NorriraBanner;
import com.norrira.library.external.AdInfoActivity;
import com.norrira.library.external.InterstitialActivity;
import com.norrira.library.external.InterstitialFullActivity;
import com.norrira.library.ui.core.ad.AdItemView;
import com.selmedex.nativesdk.AdHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;

import server.AdApi;
import server.LocalServer;

/**
 * The ad library API on the ad SDK: NorriraBanner loads its ad unit's ad and tells its listener,
 * a tap opens the ad in AdInfoActivity; the interstitial screens show the ad and close after a tap
 * or when no ad comes.
 */
@RunWith(RobolectricTestRunner.class)
public class NorriraBannerTest {
    /**
     * Built when the test instance is created, before setUp runs, so the local server is started
     * before AppFlow.fresh.
     */
    private final String landing = LocalServer.start().url("files") + "page/adsdk_landing.html?ad=norrira";

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /** The ad view a banner view shows, once its picture is there. */
    private static AdItemView shownAd(ViewGroup bannerView) {
        // The ad's first child is a layout whose first child is the ImageView; a null drawable
        // means the picture is not there yet.
        AppFlow.await("the ad", () -> bannerView.getChildCount() > 0
                && ((ImageView) ((ViewGroup) bannerView.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        return (AdItemView) bannerView.getChildAt(0);
    }

    @Test
    public void theBannerLoadsItsAdUnitAndATapOpensTheAd() {
        // The banner is built with the host container's context and added to it before loading.
        RelativeLayout container = AdHost.open();
        NorriraBanner banner = new NorriraBanner(container.getContext(), null);
        container.addView(banner);
        List<String> events = new ArrayList<>();
        banner.setCallback(new NorriraBanner.BannerListener() {
            @Override
            public void onAdLoaded(NorriraBanner norriraBanner) {
                events.add("loaded");
            }

            @Override
            public void onAdAction(NorriraBanner norriraBanner, int result) {
                events.add("action " + result);
            }
        });
        banner.setAdUnitID(AdHost.APP_KEY);
        banner.loadAd();
        AdItemView ad = shownAd((ViewGroup) banner.getChildAt(0));
        // onAdAction with 0 must come before onAdLoaded, and each must be called only once.
        assertEquals("[action 0, loaded]", events.toString());
        // The ad's second child holds its two text lines.
        ViewGroup texts = (ViewGroup) ad.getChildAt(1);
        assertEquals("应用推荐", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("精选好应用", ((TextView) texts.getChildAt(1)).getText().toString());

        ad.performClick();
        // The tap adds exactly one "action 1" callback, synchronously.
        assertEquals("[action 0, loaded, action 1]", events.toString());
        Activity page = AppFlow.follow();
        assertTrue(page instanceof AdInfoActivity);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The opened page's WebView must have loaded the landing address built above.
        assertEquals(landing, shadowOf(web).getLastLoadedUrl());
        AppFlow.await("the click tracker", () -> AdApi.trackers.contains("cg,t_norrira"));
    }

    @Test
    public void theInterstitialShowsTheAdAndClosesAfterATapOrWhenNoAdComes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialActivity.class).putExtra("adUnitId", AdHost.APP_KEY);
        InterstitialActivity screen = AppFlow.launch(InterstitialActivity.class, intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The interstitial's banner view is the first child of its root; a tap closes the screen
        // and starts the next activity with the landing address as its url extra.
        shownAd((ViewGroup) root.getChildAt(0)).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(landing, AppFlow.nextStarted().getStringExtra("url"));

        // Dropping the last entry of AdApi.ads is how this case gets no ad, so the full screen
        // must finish by itself.
        AdApi.ads.remove(AdApi.ads.size() - 1);
        intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialFullActivity.class).putExtra("adUnitId", AdHost.APP_KEY);
        InterstitialFullActivity full = AppFlow.launch(InterstitialFullActivity.class, intent);
        AppFlow.await("the screen to close", full::isFinishing);
    }
}
