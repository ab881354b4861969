/*
 * Sends form posts on OkHttp's background threads and hands the results back on the main thread
 * through an internal Reply. send adds the token, makes the call and splits outcomes into
 * transport errors and parsed replies. request and post then map a Reply onto ApiCallback or
 * JsonCallback. Both of them always end with onFinish.
 */
package melvedor.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.http.retrofit.CustomRequestParams;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务接口：参数以表单提交并带上登录的 token，回复为 {e_no, e_msg, data}（e_no 为 0 表示成功）；
 * 结果都在主线程回调。地址可由设置 side.api.url 指定
 */
public class ApiClient {
    /**
     * Read once when the class loads; a later change to the property has no effect unless this
     * field is reassigned.
     */
    public static String baseUrl = System.getProperty("side.api.url", "http://api.app.example/");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * data 为数组时回调 onSuccessArray，为对象时回调 onSuccessObject；出错回调 onFailure
     */
    public static void request(String path, CustomRequestParams params, final ApiCallback callback) {
        send(path, params, new Reply() {
            @Override
            public void onReply(int errNo, String msg, Object data) {
                // A reply without e_no gets -1 from optInt, so it is reported as a failure.
                if (errNo != 0) {
                    callback.onFailure();
                } else if (data instanceof JSONArray) {
                    callback.onSuccessArray((JSONArray) data);
                } else {
                    // When data is missing or is a plain value, an empty JSONObject is passed
                    // instead, so onSuccessObject never receives null.
                    callback.onSuccessObject(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
                }
                callback.onFinish();
            }

            @Override
            public void onError(int code) {
                // HTTP and network errors both become onFailure, and the status code is dropped.
                callback.onFailure();
                callback.onFinish();
            }
        });
    }

    /**
     * 成功回调 onSuccess(data)，服务端报错回调 onFailure(e_no, e_msg)，网络出错回调 onError(状态码，连不上为 -1)
     */
    public static void post(String path, CustomRequestParams params, final JsonCallback callback) {
        send(path, params, new Reply() {
            @Override
            public void onReply(int errNo, String msg, Object data) {
                if (errNo != 0) {
                    callback.onFailure(errNo, msg);
                } else {
                    // Array data also becomes an empty JSONObject on this path, because post has
                    // no array callback.
                    callback.onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
                }
                callback.onFinish();
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
                callback.onFinish();
            }
        });
    }

    private interface Reply {
        void onReply(int errNo, String msg, Object data);

        void onError(int code);
    }

    /**
     * Shared transport for request and post. The reply is always delivered through the main-thread
     * handler.
     */
    private static void send(String path, CustomRequestParams params, final Reply reply) {
        if (params == null) {
            // A null params object is replaced so the token is still sent.
            params = new CustomRequestParams();
        }
        params.put("token", MainApplication.getToken());
        Request request = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params.toString()))
                .build();
        // The handler is tied to the main looper, whatever thread the caller is on, so every reply
        // method runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures are reported as code -1.
                handler.post(() -> reply.onError(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                String body;
                try {
                    // The body is read on OkHttp's worker thread, not on the main thread. A read
                    // failure is reported as -1, like a network error.
                    body = response.body().string();
                } catch (IOException e) {
                    handler.post(() -> reply.onError(-1));
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // 不是 JSON 时按网络出错处理
                }
                final JSONObject result = json;
                handler.post(() -> {
                    // A non-200 status fails even when the body is valid JSON. For example, 500
                    // with {"e_no":0} gives onError(500), and 200 with an HTML body gives
                    // onError(200).
                    if (code != 200 || result == null) {
                        reply.onError(code);
                    } else {
                        reply.onReply(result.optInt("e_no", -1), result.optString("e_msg", ""), result.opt("data"));
                    }
                });
            }
        });
    }
}
