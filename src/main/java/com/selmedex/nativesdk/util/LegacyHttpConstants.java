/*
 * Builds a request for a monitoring address and runs it as a LegacyHttpRequestTask on AsyncTask's
 * shared thread pool. It chooses GET when the body is null and POST otherwise, and picks the
 * scheme from the address prefix.
 */
package com.selmedex.nativesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

/**
 * 曝光/点击监测地址的请求: body 为 null 时 GET, 否则 POST.
 */
public class LegacyHttpConstants {
    public enum LegacyHttpMethod {GET, POST}

    public enum LegacyHttpScheme {HTTP, HTTPS}

    private final String url;
    private final String body;
    private final Context context;
    private final IHttpCallback callback;

    private LegacyHttpConstants(String url, String body, Context context, IHttpCallback callback) {
        this.url = url;
        this.body = body;
        this.context = context;
        this.callback = callback;
    }

    public static LegacyHttpConstants send(String url, String body, Context context, IHttpCallback callback) {
        return new LegacyHttpConstants(url, body, context, callback);
    }

    public void start() {
        // An empty body string still means POST; only null gives GET.
        LegacyHttpMethod method = body == null ? LegacyHttpMethod.GET : LegacyHttpMethod.POST;
        LegacyHttpScheme scheme = url.startsWith("https") ? LegacyHttpScheme.HTTPS : LegacyHttpScheme.HTTP;
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
        // AsyncTask's serial default executor.
        new LegacyHttpRequestTask(context, callback, method, scheme, body).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
