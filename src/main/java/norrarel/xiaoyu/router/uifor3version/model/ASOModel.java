/*
 * Serves the model side of AsoContract by forwarding each request to the service from
 * ApiConfig.getInstance() and returning its result unchanged. Requests are keyed by an integer id
 * or by an app and package name. The class keeps no state, so calls need no order, and lifecycle
 * handling comes from BaseModel.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import io.reactivex.z;

import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpResult;
import norrarel.xiaoyu.router.uifor3version.b.AsoContract;

public class ASOModel extends BaseModel implements AsoContract.AsoModel {
    @Override
    public z<HttpResult<AsoDetailModel>> asoDetail(int id) {
        return ApiConfig.getInstance().getService().detail(id);
    }

    @Override
    public z<HttpResult<Object>> asoGiveup(int id) {
        return ApiConfig.getInstance().getService().giveup(id);
    }

    @Override
    public z<HttpResult<Object>> asoOpenApp(int id) {
        return ApiConfig.getInstance().getService().openApp(id);
    }

    @Override
    public z<HttpResult<Object>> asoReward(int id) {
        return ApiConfig.getInstance().getService().reward(id);
    }

    @Override
    public z<HttpResult<Object>> asoAppExist(String appname, String pkname) {
        // The two names go to appExist in the order given, app name first, then package name.
        return ApiConfig.getInstance().getService().appExist(appname,pkname);
    }
}
