/*
 * Turns the ad load response into a NativeAdSourceBean for the client's InitCallback. On success
 * the whole body is mapped by fastjson and passed to showInit, and then the first ad's ids trigger
 * reportShow. Any other code produces a bean that carries only code and msg. appkey and adId are
 * kept from the load so the show report names the same ad.
 */
package com.selmedex.nativesdk.common.adnative;

import android.util.Log;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.listener.IHttpCallback;

import org.json.JSONObject;

class AdRequestCallback implements IHttpCallback {

    final AdNativeClient adClient;
    final String adId;
    final String appkey;

    AdRequestCallback(AdNativeClient adClient, String appkey, String adId) {
        this.adClient = adClient;
        this.adId = adId;
        this.appkey = appkey;
    }

    @Override
    public void onResponse(String result) {
        try{

            Log.e("heihei","json数据："+result);

            // code == 0 表示有效广告
            JSONObject jsonData = new JSONObject(result);
            // optInt returns 0 when code is absent or not a number, so such a body takes the
            // success path.
            int code = jsonData.optInt("code");
            String msg = jsonData.optString("msg");
            if(code == 0) {
                // fastjson maps the full body here; org.json above reads only code and msg.
                NativeAdSourceBean adSourceBean = com.alibaba.fastjson.JSONObject.parseObject(result, NativeAdSourceBean.class);
                adClient.initCallback.showInit(adSourceBean);
                // Only the first list item is used, and its ids drive the show report. An empty
                // list has nothing to report.
                if (adSourceBean.getData() != null && adSourceBean.getData().getList() != null && !adSourceBean.getData().getList().isEmpty()) {
                    adClient.reportShow(appkey,adId,adSourceBean.getData().getList().get(0).getViewid(),adSourceBean.getData().getList().get(0).getTargetid());
                }
            }else{

                NativeAdSourceBean source =new NativeAdSourceBean();
                source.setMsg(msg);
                source.setCode(code);
                adClient.initCallback.showInit(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NativeAdSourceBean source =new NativeAdSourceBean();
            source.setMsg("ccc");
            source.setCode(2);
            adClient.initCallback.showInit(source);
        }

        }
}
