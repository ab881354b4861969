/*
 * Each run builds a new HttpRequestTask from the wrapped request's fields. It executes that task
 * as a POST on the shared AsyncTask thread pool with the request URL.
 */
package com.selmedex.nativesdk.util;

import android.os.AsyncTask;

class RequestRunnable implements Runnable {
    final HttpConstants request;

    RequestRunnable(HttpConstants request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpRequestTask httpRequestTask = new HttpRequestTask(request.activity, request.callback, HttpConstants.HttpMethod.POST, request.scheme(), request.body);
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request.url);
    }
}
