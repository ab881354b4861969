/*
 * Calls the API service directly rather than through OldRequest. requestDeviceId calls
 * detectDevice and gives the view the router id, or an empty string. restartRouter and resetRouter
 * both post a single deviceid parameter through a private send that only shows toasts. Restart and
 * reset report nothing to the view, and they take the id as an argument that requestDeviceId can
 * supply.
 */
package norrarel.xiaoyu.router.ui.presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.utils.ToastUtil;

/**
 * 更多管理：手机所连路由器的 id，重启和恢复出厂设置
 */
public class ManagementPresenter {
    private final DataCallback2<Object> view;

    public ManagementPresenter(DataCallback2<Object> view) {
        this.view = view;
    }

    /**
     * 交给 onDataLoaded 路由器 id，没有时为空串
     */
    public void requestDeviceId() {
        // Passes null rather than a map to HttpParams.build, so the request carries no fields
        // beyond what build adds itself.
        ApiConfig.getInstance().getApiService().detectDevice(HttpParams.build(null))
                .compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>("requestDeviceId") {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // getAsJsonObject throws if the reply data is not a JSON object; a missing
                        // deviceid and a JSON null deviceid both become an empty string, so the
                        // view always receives a string.
                        JsonElement id = data.getAsJsonObject().get("deviceid");
                        view.onDataLoaded(id == null || id.isJsonNull() ? "" : id.getAsString());
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // The error is not shown in a toast; the view simply receives an empty
                        // string, the same result as an absent id.
                        view.onDataLoaded("");
                    }
                });
    }

    public void restartRouter(String deviceId) {
        send(ApiConfig.getInstance().getApiService().restartRouter(params(deviceId)), "路由器正在重启");
    }

    public void resetRouter(String deviceId) {
        send(ApiConfig.getInstance().getApiService().resetRouter(params(deviceId)), "已恢复出厂设置");
    }

    /**
     * Replaces the statically imported OldRequest.params inside this class; it always builds a map
     * with exactly one key, deviceid.
     */
    private static Map<String, String> params(String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceid", deviceId);
        return HttpParams.build(params);
    }

    private static void send(Observable<HttpResult<JsonElement>> request, String done) {
        request.compose(TransformerManager.<JsonElement>observableTransformer())
                .subscribe(new ApiSubscriber<JsonElement>(done) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        ToastUtil.show(done);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(ex.getMsg());
                    }
                });
    }
}
