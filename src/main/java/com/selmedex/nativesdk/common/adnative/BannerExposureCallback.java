/*
 * Counts each completed banner exposure request in BannerLoaderImpl.exposureCount and logs the
 * running total; the response body is ignored.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.listener.IHttpCallback;
import com.selmedex.nativesdk.util.FileLogger;

class BannerExposureCallback implements IHttpCallback {
    final BannerLoaderImpl owner;

    BannerExposureCallback(BannerLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The counter is static, so the total spans every BannerLoaderImpl instance.
            BannerLoaderImpl.exposureCount ++;
            FileLogger.logError("heihei", " -- Banner 曝光数量累加 -- " + BannerLoaderImpl.exposureCount);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logError("heihei", " -- Banner 曝光错误 -- " + " ❌❌ " + " e: " + e.toString());
        }

    }
}
