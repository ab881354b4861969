/*
 * Tells the listener the splash ad is dismissed when the skip label is tapped. It then clears
 * every pending callback and message on the owner's handler, which also drops any queued image
 * message.
 */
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
        // 跳过后停止倒计时, 不再回调一次关闭
        if (owner.countdownTask != null && owner.handler != null) {
            owner.handler.removeCallbacks(owner.countdownTask);
            owner.handler.removeCallbacksAndMessages(null);
        }
    }
}
