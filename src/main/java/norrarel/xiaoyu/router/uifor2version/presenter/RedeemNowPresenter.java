/*
 * Loads the redeem page's data once per call and delivers it to the view, closing the activity's
 * waiting dialog on both outcomes. The same activity is cast to LifecycleProvider<ActivityEvent>
 * for the scheduler transformer and to BaseActivity for the dialog. It must be both, or the casts
 * throw ClassCastException.
 */
package norrarel.xiaoyu.router.uifor2version.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.model.RedeemNowBean;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TransformerManager;
import norrarel.xiaoyu.router.utils.ToastUtil;

/**
 * 立即兑换页的数据；请求随页面销毁取消，结束时关掉页面的加载框
 */
public class RedeemNowPresenter {
    private final Activity activity;
    private final DataCallback2<RedeemNowBean> view;

    public RedeemNowPresenter(Activity activity, DataCallback2<RedeemNowBean> view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadData() {
        // The activity and the DESTROY event go to the scheduler transformer. The cast here throws
        // if the activity is not a LifecycleProvider<ActivityEvent>.
        ApiConfig.getInstance().getApiService().redeemInfo(HttpParams.build(null))
                .compose(TransformerManager.<RedeemNowBean>observableSchedulers((LifecycleProvider<ActivityEvent>) activity, ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RedeemNowBean>("redeemInfo") {
                    @Override
                    protected void onSuccess(RedeemNowBean data) {
                        ((BaseActivity) activity).hideWaitingDialog();
                        // The dialog is hidden before the view receives the data, so onDataLoaded
                        // runs with the dialog already closed.
                        view.onDataLoaded(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ((BaseActivity) activity).hideWaitingDialog();
                        // Errors only show a toast. The view gets no callback, so it keeps
                        // whatever it showed before.
                        ToastUtil.show(ex.getMsg());
                    }
                });
    }
}
