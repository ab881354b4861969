/*
 * Supplies the shared pieces every ad test builds on. open creates a started Activity whose
 * content is a FrameLayout holding one RelativeLayout, and the ad under test gets that container
 * and its Context. Events records each listener callback as a string, so a test compares the whole
 * sequence with one toString assertion. awaitPicture polls until an ImageView has a drawable.
 */
package com.selmedex.nativesdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmedex.nativesdk.common.listener.NativeCommonListener;
import com.selmedex.nativesdk.common.listener.SplashAdListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;

/**
 * Test support for the ad SDK: a plain screen hosting the ads, as a publisher's screen would, the
 * app key the ad server knows for this app, and a listener that notes what the SDK tells it.
 */
public final class AdHost {
    /** the app key data/adsdk_ads.json gives this app */
    public static final String APP_KEY = "5f5fda75a7b45d0f";

    /** A screen whose content is one container for an ad. */
    public static RelativeLayout open() {
        // setup() drives the activity through create, start and resume, so views added to it are
        // attached and can be shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RelativeLayout container = new RelativeLayout(activity);
        // Full width and wrap-content height, so a banner's height comes from the layout params
        // the SDK sets on it, which BannerAdsTest checks.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        return container;
    }

    /** Waits for an ad picture to be shown. */
    public static void awaitPicture(ImageView picture) {
        // Polls until the view holds a drawable, which is taken as the sign that the picture was
        // set.
        AppFlow.await("the ad picture", () -> picture.getDrawable() != null);
    }

    /** What the SDK told its listener: "error:MESSAGE", "dismissed". */
    public static class Events implements NativeCommonListener, SplashAdListener {
        /**
         * Kept in call order. One Events may be shared by several ads, as BannerAdsTest and
         * PopUpAdTest do, and the list then mixes their callbacks.
         */
        public final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess() {
            // Tests that expect an empty list therefore also assert that onSuccess was never
            // called.
            events.add("success");
        }

        @Override
        public void onError(String message) {
            events.add("error:" + message);
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }
    }

    private AdHost() {
    }
}
