/*
 * One tick of the splash skip countdown, re-posted every second on the owner's handler.
 */
package com.selmedex.nativesdk.category.nativead;

class CountdownRunnable implements Runnable {
    final NativeSplashAd owner;

    CountdownRunnable(NativeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 更新文案

        if (owner.skipSeconds <= 0) {
            // Starting from 5, the label shows 4 down to 0. The sixth run, about five seconds in,
            // dismisses the ad and clears the handler so no tick follows.
            if (owner.listener != null) {
                owner.listener.onAdDismissed();
            }
            // 移除信息
            if (owner.handler != null) {
                owner.handler.removeCallbacks(this);
                owner.handler.removeCallbacksAndMessages(null);
            }
        } else {
            owner.skipSeconds--;
            owner.skipText.setText(owner.skipSeconds + "秒   跳过");
            owner.handler.postDelayed(this, 1000);
        }

    }
}
