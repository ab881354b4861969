/*
 * Handles a tap on a HengFu banner ad. An .apk link starts a download service. Anything else,
 * including a null or empty url, opens NativeWebViewActivity with url, adId and appkey extras.
 */
package com.selmedex.nativesdk.category.nativead;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

class HengFuClickListener implements View.OnClickListener {
    final NativeHengFuScreenAd owner;
    final String url;

    HengFuClickListener(NativeHengFuScreenAd owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) { // 直接下载apk
            DeviceInfoUtils.startDownloadService(owner.context, url);
        } else { // 可能是手机商城页
            owner.context.startActivity(
                    new Intent(owner.context, NativeWebViewActivity.class)
                            .putExtra("url", url).putExtra("adId", owner.slotId)
                            .putExtra("appkey", owner.appKey)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // Reached after either route, so each tap sends one report of owner.clickUrls.
        owner.loader.reportBanners(owner.appKey,owner.slotId,owner.clickUrls);
    }
}
