/*
 * Handles the show report response by saving the first listed ad's clickid and targetid in shared
 * preferences for AdNativeClient.reportClick. A non-zero code writes empty strings to both keys,
 * so a later click does not reuse ids from an earlier show.
 */
package com.selmedex.nativesdk.common.adnative;

import android.util.Log;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.listener.IHttpCallback;
import com.selmedex.nativesdk.util.SharedPrefsUtils;

import org.json.JSONObject;

class ShowReportCallback implements IHttpCallback {


    final AdNativeClient adClient;

    ShowReportCallback(AdNativeClient adClient) {
        this.adClient = adClient;
    }

    @Override
    public void onResponse(String result) {

        Log.d("ok","string from server: " + result);
        try {
            // code == 0 时保存点击上报所需的 clickid 和 targetid
            JSONObject jsonData = new JSONObject(result);
            int code = jsonData.optInt("code");
            String msg = jsonData.optString("msg");
            if(code == 0) {
                NativeAdSourceBean adSourceBean = com.alibaba.fastjson.JSONObject.parseObject(result, NativeAdSourceBean.class);
                // Only item 0 is read; null data, a null list or an empty list throws here, the
                // catch prints it, and the ids already stored stay in place.
                NativeAdSourceBean.AdSourceBeanItem item=adSourceBean.getData().getList().get(0);
                SharedPrefsUtils.putValue(adClient.context, "clickid", item.getClickid());
                SharedPrefsUtils.putValue(adClient.context, "targetid", item.getTargetid());
            }else {
                SharedPrefsUtils.putValue(adClient.context, "clickid", "");
                SharedPrefsUtils.putValue(adClient.context, "targetid", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
