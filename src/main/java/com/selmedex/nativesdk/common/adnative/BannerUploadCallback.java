/*
 * Counts each completed banner click-report request in BannerLoaderImpl.uploadCount and logs the
 * running total; the response body is ignored.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.listener.IHttpCallback;
import com.selmedex.nativesdk.util.FileLogger;

class BannerUploadCallback implements IHttpCallback {
    final BannerLoaderImpl owner;

    BannerUploadCallback(BannerLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try{
            // The counter is static, so the total covers every loader instance.
            BannerLoaderImpl.uploadCount ++;
            FileLogger.logError("heihei", " -- Banner 上报数量累加 -- " + BannerLoaderImpl.uploadCount);
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logError("heihei", " -- Banner 上报错误 -- " + " ❌❌ " + " e: " + e.toString());
        }

    }
}
