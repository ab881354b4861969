/*
 * Handles a tap on a TopBottomAdView ad. A link ending in ".apk" starts DeviceInfoUtils' download
 * service, and any other non-empty link opens NativeWebViewActivity in a new task with url, adId
 * and appkey extras. Afterwards the view's listListener gets onAdClick.
 */
package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

class TopBottomAdClickListener implements View.OnClickListener
{


    final TopBottomAdView adView;
    final String dstLink;
    final  String adId;


    TopBottomAdClickListener(TopBottomAdView adView, String dstLink, String adId)
    {

        this.adView = adView;
        this.dstLink = dstLink;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap a no-op, with no launch and no click report.
        if (TextUtils.isEmpty(dstLink)){
            return;
        }

            if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")) {
                DeviceInfoUtils.startDownloadService(adView.context, dstLink);
            } else {
                // NEW_TASK lets the launch work from a context that is not an Activity.
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class).putExtra("url", dstLink).putExtra("adId",adId).putExtra("appkey", adView.appkey).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


            if(adView.listListener!=null){
                adView.listListener.onAdClick();
            }

    }
}
