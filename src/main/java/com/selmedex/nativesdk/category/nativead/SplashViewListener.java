/*
 * Reacts to events from the splash XAdView. On detach it stops the countdown, so no dismissal
 * callback fires afterwards. It only logs back-key presses.
 */
package com.selmedex.nativesdk.category.nativead;

import android.util.Log;
import android.view.KeyEvent;

import com.selmedex.nativesdk.common.view.XAdView;

class SplashViewListener implements XAdView.XAdListener {
    final NativeSplashAd owner;

    SplashViewListener(NativeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDetached() {
        // 广告离开界面

        Log.d("heihei", "离开了界面");
        // Clearing all messages also drops an image message that is already queued.
        if (owner.countdownTask != null && owner.handler != null) {// 停止倒计时
            owner.handler.removeCallbacks(owner.countdownTask);
            owner.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAdAttached() {
    }

    @Override
    public void onAdWindowFocusChanged(boolean hasWindowFocus) {
        owner.container.getWidth();

    }

    @Override
    public boolean onAdKeyDown(int keyCode, KeyEvent event) {
        // 按键
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

            Log.d("heihei", "点击了返回");
        }

        return false;
    }

    @Override
    public void onAdVisibilityChanged(int visibility) {

    }
}
