/*
 * Handles a tap on a Pic3AdView ad. Links ending in ".apk" are handed to the download service, and
 * any other non-empty link opens NativeWebViewActivity with the url, ad id and app key. After
 * either launch, the view's listListener gets onAdClick.
 */
package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

class Pic3AdClickListener implements View.OnClickListener
{


    final Pic3AdView adView;
    final String dstLink;
    final  String adId;


    Pic3AdClickListener(Pic3AdView adView, String dstLink, String adId)
    {

        this.adView = adView;
        this.dstLink = dstLink;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty link the tap does nothing, and no click is reported.
        if (TextUtils.isEmpty(dstLink)){
            return;
        }

            // endsWith is case-sensitive, so a link such as "x.APK" opens in the web view rather
            // than downloading.
            if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")) {
                DeviceInfoUtils.startDownloadService(adView.context, dstLink);
            } else {
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class).putExtra("url", dstLink).putExtra("adId",adId).putExtra("appkey", adView.appKey).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


            if(adView.listListener!=null){
                adView.listListener.onAdClick();
            }

    }
}
