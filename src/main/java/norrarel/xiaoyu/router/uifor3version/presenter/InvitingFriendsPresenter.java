/*
 * Requests one page of invited friends and passes the parsed list to the view. The page number
 * goes out as a decimal string under the key page. The presenter keeps no page counter, so the
 * caller tracks which page comes next. Each request ends in exactly one onDataLoaded call.
 */
package norrarel.xiaoyu.router.uifor3version.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.model.InvitingFriendsModel;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.utils.ToastUtil;

/**
 * 邀请的好友，按页加载；失败时提示并交出 null（页面照样收尾）
 */
public class InvitingFriendsPresenter {
    private final DataCallback2<List<InvitingFriendsModel>> view;

    public InvitingFriendsPresenter(DataCallback2<List<InvitingFriendsModel>> view) {
        this.view = view;
    }

    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        // For example, page 3 is sent as "3".
        params.put("page", String.valueOf(page));
        ApiConfig.getInstance().getApiService().inviteFriends(HttpParams.build(params))
                .compose(TransformerManager.<List<InvitingFriendsModel>>observableTransformer())
                .subscribe(new ApiSubscriber<List<InvitingFriendsModel>>("inviteFriends") {
                    @Override
                    protected void onSuccess(List<InvitingFriendsModel> data) {
                        view.onDataLoaded(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(ex.getMsg());
                        // Null is the only failure signal the view gets, so it must check for null
                        // before reading the list.
                        view.onDataLoaded(null);
                    }
                });
    }
}
