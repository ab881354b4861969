package com.selmedex.nativesdk.common.listener;

/**
 * Implementations here parse result as a JSON object with "code" and "msg".
 */
public interface IHttpCallback {

    /**
     * Called when the request is completely executed.
     */
    void onResponse(String result);
}
