/*
 * Receives responses to exposure requests started by AdSourceLoaderImpl.exposeBanners and ignores
 * the response body.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

class AdExposureCallback implements IHttpCallback {
    final AdSourceLoaderImpl owner;

    AdExposureCallback(AdSourceLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
    }
}
