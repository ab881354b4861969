package com.selmedex.nativesdk.category.nativead;

import android.util.Log;
import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final NativeSplashAd owner;

    SplashSkipClickListener(NativeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            Log.d("hiehei", "点击跳过");
            owner.listener.onAdDismissed();
        }
    }
}
