/*
 * Logs the click report response and parses it as JSON; nothing is stored or forwarded, and a
 * malformed body only prints a stack trace.
 */
package com.selmedex.nativesdk.common.adnative;

import android.util.Log;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

import org.json.JSONObject;

class ClickReportCallback implements IHttpCallback {

    final AdNativeClient adClient;

    ClickReportCallback(AdNativeClient adClient) {
        this.adClient = adClient;
    }

    @Override
    public void onResponse(String result) {
        try{

            Log.e("heihei","json数据："+result);

            JSONObject jsonData = new JSONObject(result);
            int code = jsonData.optInt("code");
            String msg = jsonData.optString("msg");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
