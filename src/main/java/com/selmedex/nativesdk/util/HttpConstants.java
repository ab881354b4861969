/*
 * Holds the address, body and activity for one POST request, plus an optional callback. start
 * posts a RequestRunnable to the activity's UI thread; execute runs the request through
 * HttpRequestTask and returns the response text on the calling thread.
 */
package com.selmedex.nativesdk.util;

import android.app.Activity;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

/**
 * 广告请求: JSON 以 POST 发往 url. start 异步执行并把结果交给 callback, execute 同步返回结果.
 */
public class HttpConstants {
    public enum HttpMethod {GET, POST}

    public enum HttpScheme {HTTP, HTTPS}

    final String url;
    final String body;
    final Activity activity;
    IHttpCallback callback;

    public HttpConstants(String url, String body, Activity activity) {
        this.url = url;
        this.body = body;
        this.activity = activity;
    }

    public static HttpConstants post(String url, String body, Activity activity, IHttpCallback callback) {
        HttpConstants request = new HttpConstants(url, body, activity);
        request.callback = callback;
        return request;
    }

    HttpScheme scheme() {
        // Any address starting with "https" picks HTTPS; everything else counts as HTTP.
        return url.startsWith("https") ? HttpScheme.HTTPS : HttpScheme.HTTP;
    }

    /**
     * 在主线程启动请求, 回调也在主线程
     */
    public void start() {
        // Needs a non-null activity; post attaches the callback before start is called.
        activity.runOnUiThread(new RequestRunnable(this));
    }

    /**
     * 同步请求, 不能在主线程调用
     */
    public String execute() {
        // Always a POST, whatever the address.
        return new HttpRequestTask(activity, callback, HttpMethod.POST, scheme(), body).request(url);
    }
}
