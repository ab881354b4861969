/*
 * Fetches real-time router data for a user and device, and reports the outcome on the main thread
 * through a single callback. The request can be tied to an activity's DESTROY event, then is
 * observed on the main thread. No response transformer is applied, so success is read from the
 * HttpResult directly.
 */
package norrarel.xiaoyu.router.utils;

import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.mylistener.ResultCallback;

/**
 * 路由器实时数据请求：在主线程回调 (true, 返回的 JSON 文本)，请求失败回调 (false, "")
 */
public class ApiManager {
    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public void request(String uid, String deviceId, LifecycleProvider<ActivityEvent> lifecycle, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("deviceid", deviceId);
        Observable<HttpResult<JsonElement>> observable = ApiConfig.getInstance().getApiService().realTimeData(HttpParams.build(params));
        // Without a lifecycle, the request runs to completion even if the caller's screen is gone.
        if (lifecycle != null) {
            // bindUntilEvent completes the stream on DESTROY, so the callback is not invoked after
            // the activity is destroyed.
            observable = observable.compose(lifecycle.<HttpResult<JsonElement>>bindUntilEvent(ActivityEvent.DESTROY));
        }
        // A result that is not successful, or successful with null data, reports false with empty
        // text, just like a network error.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> callback.result(result.isSuccess() && result.getData() != null,
                        result.isSuccess() && result.getData() != null ? result.getData().toString() : ""),
                e -> callback.result(false, ""));
    }
}
