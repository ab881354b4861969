/*
 * HTTP callback that discards every response, since onResponse has an empty body.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

class NoopHttpCallback implements IHttpCallback{

    final AdSourceLoaderImpl adLoader;

    NoopHttpCallback(AdSourceLoaderImpl adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onResponse(String result) {

    }

}
