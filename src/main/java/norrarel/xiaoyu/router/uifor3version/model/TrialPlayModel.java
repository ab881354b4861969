/*
 * Implements the trial-play contract's model by forwarding each call straight to the shared API
 * service from ApiConfig. Each method returns that service's Observable unchanged, so presenters
 * choose the threads and the lifecycle binding. No call caches or reshapes a result, and every
 * request is built fresh when its method runs.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.ApiResponse;
import norrarel.xiaoyu.router.model.TrialPlayBean;
import norrarel.xiaoyu.router.model.TrialPlayDetailBean;
import norrarel.xiaoyu.router.uifor3version.contract.TrialPlayContract;

public class TrialPlayModel extends BaseModel implements TrialPlayContract.Model {

    @Override
    public Observable<ApiResponse<TrialPlayBean>> getQuickList() {
        return ApiConfig.getInstance().getApiService().getQuickList();
    }

    @Override
    public Observable<ApiResponse<TrialPlayDetailBean>> getQuickDetail(int taskId) {
        return ApiConfig.getInstance().getApiService().getQuickDetail(taskId);
    }

    @Override
    public Observable<ApiResponse<Object>> applyQuickTask(int taskId) {
        return ApiConfig.getInstance().getApiService().applyQuickTask(taskId);
    }

    @Override
    public Observable<ApiResponse<Object>> commitFlwTask(int flowTaskId, String comitContent) {
        // A fixed third argument of 1 goes along with the flow task id and the submitted content,
        // and callers cannot change it.
        return ApiConfig.getInstance().getApiService().commitFlwTask(flowTaskId,comitContent,1);
    }

    @Override
    public Observable<ApiResponse<Object>> asoApply(int taskId) {
        return ApiConfig.getInstance().getApiService().asoApply(taskId);
    }

    @Override
    public Observable<ApiResponse<Object>> asoGiveupAndApply(int giveup) {
        return ApiConfig.getInstance().getApiService().asoGiveupAndApply(giveup);
    }

    @Override
    public Observable<ApiResponse<Object>> asoAppExist(String imei, String pkg) {
        // The imei and package name are passed through as given, so callers decide what to send
        // when no device id is available.
        return ApiConfig.getInstance().getApiService().asoAppExist(imei,pkg);
    }

}
