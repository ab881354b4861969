/*
 * Sends HTTP GET or form POST requests through one shared OkHttp client and reports the outcome on
 * the main thread. get and post build the request from a URL and a parameter map, and enqueue
 * hands it to OkHttp's background dispatcher. Every result, success or error, is posted through
 * mainHandler, so callbacks may touch views. Errors carry -1 for a bad URL or an I/O failure, and
 * the HTTP status otherwise.
 */
package com.draralio.sdk.net.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 内容 SDK 的 HTTP 请求：参数走查询串（GET）或表单（POST），结果在主线程回调
 */
public class Request {
    /**
     * One client serves all requests, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void error(int errorCode, String errorMsg);

        void success(String response);
    }

    public static void get(String url, Map<String, ?> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for malformed or non-http(s) URLs; the error still reaches
        // the callback asynchronously, on the main thread.
        if (httpUrl == null) {
            deliverError(callback, -1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Values pass through String.valueOf, so an int 10 becomes "10" and a null value
            // becomes "null".
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new okhttp3.Request.Builder().url(builder.build()).build(), callback);
    }

    public static void post(String url, Map<String, ?> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, -1, "bad url: " + url);
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new okhttp3.Request.Builder().url(httpUrl).post(body.build()).build(), callback);
    }

    private static void enqueue(okhttp3.Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read in full here on the OkHttp thread, because it can be
                    // consumed only once and the response is closed right after.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    deliverError(callback, -1, e.getMessage());
                    return;
                }
                response.close();
                // A non-2xx status, such as 404, reports that code with the status message; the
                // body read above is dropped.
                if (!response.isSuccessful()) {
                    deliverError(callback, code, response.message());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(body);
                    }
                });
            }
        });
    }

    private static void deliverError(final Callback callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.error(code, msg);
            }
        });
    }
}
