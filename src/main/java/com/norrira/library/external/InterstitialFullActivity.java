/*
 * Final concrete activity for InterstitialFullAd.BaseActivity. Its onCreate only delegates, so all
 * behavior lives in the superclass.
 */
package com.norrira.library.external;

import android.os.Bundle;

import com.norrira.library.ui.core.ad.InterstitialFullAd;

public final class InterstitialFullActivity extends InterstitialFullAd.BaseActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
