/*
 * Hosts a full-window BannerView with no switch animator, plus a close label in the top-right
 * corner, and loads the ad unit named by the "adUnitId" extra. Its action handler closes the
 * activity on code 1 (ad clicked) and code 3 (no ad); codes 4 and 5 leave it open.
 */
package com.norrira.library.ui.core.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Interstitial ads: an activity showing the ad of the ad unit in the extra "adUnitId".
 */
public class InterstitialAd
{
    /**
     * Closes on its close button, after a click on the ad and when no ad comes.
     */
    public static class BaseActivity extends Activity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            BannerView bannerView = new BannerView(this, null);
            bannerView.setActionHandler((action, adView) -> {
                if (action == 1 || action == 3)
                {
                    finish();
                }
            });
            root.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView closeView = new TextView(this);
            closeView.setText("关闭");
            closeView.setOnClickListener(v -> finish());
            // Added after the banner, so it is drawn above it in the FrameLayout and stays
            // tappable.
            root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            setContentView(root);
            // Loading starts last, after the handler is set, so no event is dropped for lack of a
            // handler.
            bannerView.load(getIntent().getStringExtra("adUnitId"));
        }
    }
}
