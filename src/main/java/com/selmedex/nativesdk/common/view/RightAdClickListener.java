/*
 * Handles a tap on a RightAdView ad. A non-empty link ending in ".apk" starts a download, and any
 * other non-empty link opens NativeWebViewActivity with the url, ad id and the view's appkey.
 * Afterwards the view's listListener gets onAdClick.
 */
package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

class RightAdClickListener implements View.OnClickListener
{


    final RightAdView adView;
    final String dstLink;
    final  String adId;

    RightAdClickListener(RightAdView adView, String dstLink, String adId)
    {

        this.adView = adView;
        this.dstLink = dstLink;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link returns before logging, launching or reporting the click.
        if (TextUtils.isEmpty(dstLink)){
            return;
        }
        // Logs the calling thread's name at error level before the link is handled.
        Log.e("dddd", "-==== " + Thread.currentThread().getName());

            if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")) {
                DeviceInfoUtils.startDownloadService(adView.context, dstLink);
            } else {
                // This intent carries no flags, so it starts in the task of adView.context;
                // RightAdView.bindData already needs that context to be an Activity.
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class).putExtra("url", dstLink).putExtra("adId",adId).putExtra("appkey", adView.appkey));
            }
            if(adView.listListener!=null){
                adView.listListener.onAdClick();
            }

    }
}
