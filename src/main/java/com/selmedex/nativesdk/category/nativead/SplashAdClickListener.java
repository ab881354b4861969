/*
 * Opens the splash ad's link in NativeWebViewActivity when the splash image is tapped. It first
 * dismisses the ad and stops the countdown, then reports the click through the owner's tracker.
 */
package com.selmedex.nativesdk.category.nativead;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;

class SplashAdClickListener implements View.OnClickListener {
    final NativeSplashAd owner;

    SplashAdClickListener(NativeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 仅在有缓存图片地址时响应点击

        if (!TextUtils.isEmpty(owner.cachedImgUrl)) {
            Log.d("hiehei", "点击广告");
            if (owner.listener != null) {
                owner.listener.onAdDismissed();
            }
            // Clearing the handler here stops CountdownRunnable from calling onAdDismissed a
            // second time.
            if (owner.countdownTask != null && owner.handler != null) {
                owner.handler.removeCallbacks(owner.countdownTask);
                owner.handler.removeCallbacksAndMessages(null);
            }
            owner.context.startActivity(new Intent(owner.context,
                            NativeWebViewActivity.class)
                    .putExtra("url", owner.linkUrl)
                    .putExtra("adId", owner.adId)
                    .putExtra("appkey", owner.appKey));
            owner.tracker.reportClick(owner.appKey, owner.adId);
        }
    }
}
