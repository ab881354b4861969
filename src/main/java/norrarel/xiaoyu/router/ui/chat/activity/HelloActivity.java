/*
 * Shows the HelloListBean records kept in the local ObjectBox store, newest first, and lets the
 * user follow a record's sender from the list. initData styles the title bar and gives the
 * RecyclerView a vertical layout manager. initViews reads the records once and then either builds
 * the adapter or refreshes it. The adapter reports taps to a listener that calls followUser. On a
 * successful server reply, the record's follow flag is set, saved back to the store and its row
 * redrawn. The beans field, the adapter and helloBox are shared by all of these steps.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.adapter.HelloItemAdapter;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean_;

public class HelloActivity extends BaseActivity {

    @BindView(R.id.review) RecyclerView review;
    @BindView(R.id.ll_nodata) LinearLayout ll_nodata;
    private List<HelloListBean> beans;
    private HelloItemAdapter adapter;
    /**
     * Obtained when the activity object is constructed, so the application's BoxStore must already
     * exist by then.
     */
    Box<HelloListBean> helloBox = MainApplication.getBoxStore().boxFor(HelloListBean.class);

    @Override
    public int getLayoutId() {
        return R.layout.activity_hello;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(getString(R.string.hellotoyou));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);

        // A RecyclerView lays out nothing without a layout manager. Auto-measure lets it size
        // itself to its rows, and setHasFixedSize(false) lets its size change as rows change.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        review.setLayoutManager(linearLayoutManager);
        review.setHasFixedSize(false);
    }

    @Override
    public void initViews() {

        // Loads the list once; the subscription is cancelled after the first result.
        DataSubscriptionList subscriptions = new DataSubscriptionList();
        // Sorting by time descending puts the newest record at position 0. Results are delivered
        // on the main thread, so the view updates in the observer run where Android requires them.
        helloBox
                .query()
                .order(HelloListBean_.time, QueryBuilder.DESCENDING)
                .build()
                .subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<HelloListBean>>() {
                    @Override
                    public void onData(@NonNull List<HelloListBean> data) {
                        onBeansLoaded(data);
                    }

                    // Keeps the list in beans, which the tap listener and followUser read later,
                    // and stops any further query updates.
                    public void onBeansLoaded(@NonNull List<HelloListBean> data) {
                        beans = data;
                        subscriptions.cancel();

                        // ll_nodata is null once the binding's unbind has run, so a result
                        // arriving after that skips the empty-state view. An empty list shows the
                        // empty-state view and any other list hides it.
                        if (ll_nodata != null) {
                            if (beans.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                            }
                        }

                        // The adapter and its tap listener are created only on the first result.
                        // Later results only hand the new list to the existing adapter.
                        if (adapter != null) {
                            adapter.setBeans(beans);
                            adapter.notifyDataSetChanged();

                        } else {
                            adapter = new HelloItemAdapter(HelloActivity.this, beans);
                            adapter.setItemActionListener(new HelloItemAdapter.ItemActionListener() {
                                @Override
                                public void onItemAction(int positon) {
                                    // A position of -1, or one at or past the end of beans, is
                                    // ignored; for example, position 5 with 5 beans returns here.
                                    // Only a record whose is_follow is 0 triggers a request, so
                                    // senders already followed are not requested again.
                                    if (positon == -1) {
                                        return;
                                    }
                                    if (beans == null) {
                                        return;
                                    }
                                    if (beans.size() <= positon) {
                                        return;
                                    }
                                    if (beans.get(positon).getIs_follow() == 0) {
                                        followUser(beans, positon);
                                    }
                                }
                            });
                            review.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Sends a follow request for the sender of the record at positon. target_id is that record's
     * from_uid and status is 1. The map returned by StringToolKit.MapSercet is what gets turned
     * into the request body.
     */
    private void followUser(List<HelloListBean> beans, int positon) {
        Map<String, Object> map = new HashMap<>();
        map.put("target_id", beans.get(positon).getFrom_uid());
        map.put("status", 1);
        Map<String, Object> mapSign = StringToolKit.MapSercet(map);

        io.reactivex.Observable<MyResult<String>> observable1 = HttpManager.getApiStoresSingleton()
                .userIsFollow(StringToolKit.map2RequestBody(mapSign));

        // The request runs on an IO thread and the result arrives on the main thread. AutoDispose
        // ties the subscription to this activity's lifecycle, so the callbacks are dropped once
        // that scope ends.
        observable1.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> userInfoBeanMyResult) {
                        // Only success changes local state. The flag becomes 1, the record is
                        // written back to helloBox so a later load shows it as followed, and only
                        // that one row is redrawn.
                        beans.get(positon).setIs_follow(1);
                        helloBox.put(beans.get(positon));

                        adapter.notifyItemChanged(positon);
                    }

                    // onError and onFail leave is_follow at 0, so a later tap on the same row
                    // sends the request again.
                    @Override
                    public void onError(MyResult<String> userInfoBeanMyResult) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Taps are wired in initViews when the adapter is created, so nothing is set here.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
