/*
 * Sends the router binding and router detection requests and hands each outcome back by callback.
 * Both methods build their parameters with HttpParams.build and apply TransformerManager's
 * observable transformer. Each subscribes with an ApiSubscriber whose tag names the call, and
 * success and error each lead to exactly one callback. The presenter keeps only the view it was
 * built with, so nothing carries over between calls.
 */
package norrarel.xiaoyu.router.uifor2version.presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.ui.view.DeviceCallback;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;

/**
 * 绑定路由器：检测手机所连的路由器，用 N 码绑定
 */
public class BindPresenter {
    private final DeviceCallback view;

    public BindPresenter(DeviceCallback view) {
        this.view = view;
    }

    /**
     * 结果交给 onBindResult：成功时为服务端的提示，失败时 tishi 为 null、error 为原因
     */
    public void bind(String id, String mac, String ncode) {
        // The server keys are deviceid, mac and ncode. HashMap accepts null values, so a null
        // argument still becomes an entry.
        Map<String, String> params = new HashMap<>();
        params.put("deviceid", id);
        params.put("mac", mac);
        params.put("ncode", ncode);
        ApiConfig.getInstance().getApiService().bindDevice(HttpParams.build(params))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("bindDevice") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // A missing or JSON-null tishi field, or a response that is not an object,
                        // becomes an empty string through RoutingPresenter.string rather than
                        // null. A null first argument therefore only ever comes from the error
                        // branch.
                        view.onBindResult(RoutingPresenter.string(data, "tishi"), null);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        view.onBindResult(null, ex.getMsg());
                    }
                });
    }

    /**
     * 回调 (是否检测到路由器, {deviceid, mac} 的 JSON 文本)
     */
    public void checkBound(ResultCallback callback) {
        ApiConfig.getInstance().getApiService().detectDevice(HttpParams.build(null))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("checkBound") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // A router counts as found only when deviceid is present and non-empty.
                        // For example, {"deviceid":"","mac":"x"} reports false but still passes
                        // the full JSON text.
                        callback.result(!RoutingPresenter.string(data, "deviceid").isEmpty(), data.toString());
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Errors report false with empty text, the same flag as a response without
                        // deviceid, so the callback cannot tell a failed request from no router.
                        callback.result(false, "");
                    }
                });
    }
}
