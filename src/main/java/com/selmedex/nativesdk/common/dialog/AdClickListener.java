/*
 * Click handler for the reward dialog's picture: it closes the dialog, opens the first ad's target
 * link, then passes the dialog's tracking URLs to its reward listener.
 */
package com.selmedex.nativesdk.common.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

class AdClickListener implements View.OnClickListener {
    final RewardDialog2 dialog;

    AdClickListener(RewardDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Log.d("heihei", "广告");
        this.dialog.dismiss();
        if (this.dialog.adSource.getData().getList().get(0).getDstlink() != null) {
            String url = this.dialog.adSource.getData().getList().get(0).getDstlink();
            // A link ending in .apk goes to the download service; any other, such as a page
            // address, opens NativeWebViewActivity with the ad id and app key.
            if (TextUtils.isEmpty(url) || !url.endsWith(".apk")) {
                // The new-task flag lets this start from a context that is not an Activity.
                this.dialog.context.startActivity(new Intent(this.dialog.context, NativeWebViewActivity.class).putExtra("url", url).putExtra("adId", this.dialog.adSource.getData().getList().get(0).getAdid()).putExtra("appkey", this.dialog.appKey).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                DeviceInfoUtils.startDownloadService(this.dialog.context, url);
            }
            if (this.dialog.listener != null) {
                this.dialog.listener.onReward(this.dialog.trackingUrls);
            }
        }
    }
}
