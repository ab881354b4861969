/*
 * Handles the reply to AdSourceLoaderImpl.requestAd and reports it through
 * owner.callback.showInit. A non-zero code becomes a bean with only code and msg set. Code 0 is
 * parsed whole with fastjson and delivered, and then the pg URLs of every item are sent through
 * owner.exposeBanners.
 */
package com.selmedex.nativesdk.common.adnative;

import android.util.Log;

import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.listener.IHttpCallback;

import org.json.JSONObject;

class AdSourceResponseCallback implements IHttpCallback {
    final AdSourceLoaderImpl owner;

    AdSourceResponseCallback(AdSourceLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d("ok", "string from server: " + response);

        try {
            JSONObject jobj = new JSONObject(response);

            int code = jobj.optInt("code");
            String msg = jobj.optString("msg");

            // Error beans carry no data, so receivers must check getCode() before calling
            // getData().
            if (code != 0) {
                AdSourceBean bean = new AdSourceBean();
                bean.setMsg(msg);
                bean.setCode(code);
                owner.callback.showInit(bean);
            } else {
                AdSourceBean bean = com.alibaba.fastjson.JSONObject.parseObject(response, AdSourceBean.class);
                // showInit runs before any exposure is sent. If exposure sending then throws, the
                // catch block calls showInit a second time, with code 3.
                owner.callback.showInit(bean);

                if (bean.getData() != null && bean.getData().getList() != null) {
                    for (AdSourceBean.AdSourceBeanItem item : bean.getData().getList()) {
                        owner.exposeBanners(item.getPg());
                    }
                }
            }
        } catch (Exception e) {
            // A JSON error, or an exception thrown by showInit, is reported as code 3 with the
            // exception message.
            AdSourceBean bean = new AdSourceBean();
            bean.setMsg(e.getMessage());
            bean.setCode(3);
            owner.callback.showInit(bean);
        }
    }
}
