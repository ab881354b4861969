/*
 * Issues the router-management requests and turns each response into view or callback calls. Every
 * request follows one path: parameters go through HttpParams.build, the observable through
 * TransformerManager's transformer, and results into an ApiSubscriber named after the call. The
 * static string helper is shared with other presenters in this package to read text fields from
 * loose JSON without null checks. No state is kept besides the view.
 */
package norrarel.xiaoyu.router.uifor2version.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.mylistener.ResultCallback;
import norrarel.xiaoyu.router.ui.view.DataView2;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

/**
 * 路由管理：设备列表、检测手机所连的路由器、终端上网开关
 */
public class RoutingPresenter {
    private final DataView2 view;

    public RoutingPresenter(DataView2 view) {
        this.view = view;
    }

    /**
     * 结果交给 onDeviceListChanged，失败时为 null
     */
    public void loadDeviceList() {
        ApiConfig.getInstance().getApiService().deviceList(HttpParams.build(null))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("deviceList") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // Gson parses the list field. A missing or JSON-null list yields null,
                        // which is replaced by an empty list so the view can tell an empty result
                        // from a failure.
                        List<DeviceBean> list = new Gson().fromJson(data.getAsJsonObject().get("list"), new TypeToken<ArrayList<DeviceBean>>() {
                        }.getType());
                        view.onDeviceListChanged(list == null ? new ArrayList<DeviceBean>() : list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(ex.getMsg());
                        // Null here signals failure, as distinct from the empty list given on
                        // success.
                        view.onDeviceListChanged(null);
                    }
                });
    }

    /**
     * 检测手机当前所连的路由器，回调 (是否成功, {deviceid, mac} 的 JSON 文本)；
     * 不传回调时把结果作为当前路由器交给 onRouterChanged
     */
    public void detectDevice(ResultCallback callback) {
        ApiConfig.getInstance().getApiService().detectDevice(HttpParams.build(null))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("detectDevice") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // When a callback is given it takes precedence and the view is not
                        // touched.
                        if (callback != null) {
                            callback.result(true, data.toString());
                        } else {
                            // Absent fields become empty strings, so the view always receives
                            // non-null values.
                            view.onRouterChanged(string(data, "deviceid"), string(data, "mac"));
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (callback != null) {
                            callback.result(false, ex.getMsg());
                        } else {
                            // Failure clears the current router with two empty strings, the same
                            // values a response without those fields would give.
                            view.onRouterChanged("", "");
                        }
                    }
                });
    }

    /**
     * 允许（"on"）或禁止（"off"）当前路由器下的一个终端上网
     */
    public void switchTerminal(String mac, String status, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The device id comes from RealTimeDataUtils at call time, not from a parameter, so the
        // switch applies to whichever router is current then.
        params.put("deviceid", RealTimeDataUtils.getInstance().getDeviceId());
        params.put("mac", mac);
        params.put("status", status);
        ApiConfig.getInstance().getApiService().switchTerminal(HttpParams.build(params))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("switchTerminal") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // Success passes the raw JsonElement while failure passes the message
                        // string, so the type of the second argument depends on the flag.
                        callback.result(true, data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Unlike detectDevice, errors here are both toasted and reported to the
                        // callback.
                        ToastUtil.show(ex.getMsg());
                        callback.result(false, ex.getMsg());
                    }
                });
    }

    /**
     * Returns the named field as text, or an empty string when data is not an object, the key is
     * absent or the value is JSON null. For example, {"mac":null} with key mac gives "". An object
     * value, or an array not holding exactly one element, makes getAsString throw.
     */
    static String string(JsonElement data, String key) {
        JsonElement value = data.isJsonObject() ? data.getAsJsonObject().get(key) : null;
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
