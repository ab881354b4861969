/*
 * Reuses the interstitial activity but turns off the title bar and the status bar before its
 * content is built.
 */
package com.norrira.library.ui.core.ad;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen interstitial ads: the same activity without title and status bar.
 */
public class InterstitialFullAd
{
    public static class BaseActivity extends InterstitialAd.BaseActivity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            // Window features must be requested before super.onCreate calls setContentView,
            // otherwise requestWindowFeature throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
        }
    }
}
