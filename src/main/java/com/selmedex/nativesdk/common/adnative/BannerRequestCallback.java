/*
 * Parses the reply to BannerLoaderImpl.requestAd and reports it through the static
 * BannerLoaderImpl.showCallback, not through its owner. A non-zero code yields a bean with only
 * code and msg set. Code 0 is parsed with fastjson into a NativeAdSourceBean.
 */
package com.selmedex.nativesdk.common.adnative;

import android.util.Log;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.listener.IHttpCallback;

import org.json.JSONObject;

class BannerRequestCallback implements IHttpCallback {
    final BannerLoaderImpl owner;

    BannerRequestCallback(BannerLoaderImpl owner) {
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
                NativeAdSourceBean bean = new NativeAdSourceBean();
                bean.setMsg(msg);
                bean.setCode(code);
                BannerLoaderImpl.showCallback.showInit(bean);
            } else {
                NativeAdSourceBean bean = com.alibaba.fastjson.JSONObject.parseObject(response, NativeAdSourceBean.class);

                // The caller is notified before any exposure request is sent. An empty list has
                // nothing to expose.
                BannerLoaderImpl.showCallback.showInit(bean);

                if (bean.getData() != null && bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                    // Only index 0 is exposed. With three items, only the first item's pg URLs are
                    // sent.
                    NativeAdSourceBean.AdSourceBeanItem item = bean.getData().getList().get(0);

                    owner.exposeBanners(item.getPg());
                }

            }
        } catch (Exception e) {
            // A JSON error, or an exception thrown by showInit, ends here, reported as code 3
            // with the exception message.
            e.printStackTrace();
            NativeAdSourceBean bean = new NativeAdSourceBean();
            bean.setMsg(e.getMessage());
            bean.setCode(3);
            // If showInit threw on the success path, this is a second showInit for the same reply.
            BannerLoaderImpl.showCallback.showInit(bean);
        }
    }
}
