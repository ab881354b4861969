/*
 * Final concrete activity for InterstitialAd.BaseActivity. Its onCreate only delegates, so all
 * behavior lives in the superclass.
 */
package com.norrira.library.external;

import android.os.Bundle;

import com.norrira.library.ui.core.ad.InterstitialAd;

public final class InterstitialActivity extends InterstitialAd.BaseActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);	
    }
}
