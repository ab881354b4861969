/*
 * Gives the presenters in this package three static helpers. api() returns the service, params()
 * turns alternating keys and values into a request map, and send() subscribes to a request with an
 * ApiSubscriber that forwards its outcome to two callbacks. Success and Failure each have a single
 * method, so callers pass lambdas or method references such as view::onResult.
 */
package norrarel.xiaoyu.router.ui.presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.ApiService;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;

/**
 * 路由器版本 presenter 的请求：参数带上 access_token，结果在主线程交给 success 或 failure
 */
final class OldRequest {
    interface Success {
        void on(JsonElement data);
    }

    interface Failure {
        void on(ApiException ex);
    }

    static ApiService api() {
        return ApiConfig.getInstance().getApiService();
    }

    /**
     * 键值对依次给出，例如 params("mobile", phone, "code", code)
     */
    static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Arguments are read two at a time. With an odd count the last key is dropped: ("a", "1",
        // "b") yields only a=1. Calling params() with no arguments builds from an empty map.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return HttpParams.build(params);
    }

    static void send(Observable<HttpResult<JsonElement>> request, String tag, Success success, Failure failure) {
        // The tag is passed to ApiSubscriber unchanged; the success and failure callbacks never
        // see it.
        request.compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>(tag) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        success.on(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        failure.on(ex);
                    }
                });
    }

    /**
     * Private so that the class is used only through its static helpers.
     */
    private OldRequest() {
    }
}
