/*
 * Loads a follow list from the server one page at a time, shows it through FocusItemAdapter, and
 * lets the user follow or unfollow listed users. Becoming visible or pulling to refresh clears
 * items and requests page 1. Load-more requests currentPage + 1 while currentPage is below
 * totalPage, and each response appends to the items list the adapter shares. The first successful
 * response configures the refresh layout and adapter; later responses only notify. A follow tap
 * calls changeFollowStatus at once for status 0, or after CancelFocusEachDialog confirms for
 * status 1 or 2, and the status the server returns is written back into the item.
 */
package norrarel.xiaoyu.router.ui.myzone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.widget.dialog.CancelFocusEachDialog;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.CancelFocusBean;
import norrarel.xiaoyu.router.ui.common.bean.FocusBean;
import norrarel.xiaoyu.router.ui.myzone.activity.UserInfoActivity;

public class FocusItemFragment extends BaseFragment {
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nonews)
    LinearLayout ll_nonews;

    private LinearLayoutManager layoutManager;
    /**
     * totalPage and currentPage come from the last successful response. They decide both the page
     * number requested next and whether load-more fetches anything.
     */
    private int totalPage;
    private int currentPage;
    private FocusItemAdapter adapter;
    /**
     * Re-read from the arguments on every load, passed once to the adapter, and parsed as an int
     * in both requests.
     */
    private String type;
    private int otherUid = 0;
    /**
     * Shared with the adapter by reference, so appending here and then notifying is enough to show
     * new rows.
     */
    private List<FocusBean.FocusItemBean> items = new ArrayList<>();
    /**
     * At most one dialog is kept; showCancelDialog dismisses a showing one before it creates the
     * next.
     */
    private CancelFocusEachDialog cancelDialog;

    /**
     * type must parse as an int. otherUid is sent to the server as other_uid.
     */
    public static FocusItemFragment newInstance(String type, int otherUid) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("otherUid", otherUid);
        FocusItemFragment fragment = new FocusItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each time the fragment becomes visible to the user, the list is emptied and page 1 is
        // fetched again, so returning to it reloads from the start.
        if (getUserVisibleHint()) {
            items.clear();
            loadData();
        }
    }

    private void loadData() {
        // Arguments are re-read each time, so the values given to newInstance are the only source
        // of type and otherUid.
        type = getArguments().getString("type");
        otherUid = getArguments().getInt("otherUid");
        requestFollowList(type, otherUid);
    }

    private void requestFollowList(String type, int uid) {
        Map<String, Object> mapData = new HashMap<>();
        // type is shifted up by one for the server. For example, type "0" sends status "1" and
        // type "1" sends "2"; a non-numeric type throws NumberFormatException here.
        mapData.put("status", "" + (Integer.parseInt(type) + 1));
        mapData.put("other_uid", "" + uid);
        // A refresh empties items first and asks for page 1; load-more asks for the page after
        // the last one received.
        mapData.put("page", "" + (items.isEmpty() ? 1 : currentPage + 1));
        Map<String, Object> objectMap = StringToolKit.MapSercet(mapData);
        // The network call runs on the io scheduler and results arrive on the main thread.
        // AutoDispose ends the subscription when the fragment's lifecycle scope ends, so late
        // callbacks stop.
        HttpManager.getApiStoresSingleton().getFollowList(StringToolKit.map2RequestBody(objectMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<FocusBean>>(getActivity()) {
                    @Override
                    public void onSuccess(MyResult<FocusBean> userInfoBeanMyResult) {
                        FocusBean data = userInfoBeanMyResult.getData();
                        // When ll_nonews is not bound the whole page is dropped, paging values
                        // included; only the refresh spinners are finished below.
                        if (null != data && ll_nonews != null) {
                            ll_nonews.setVisibility(View.GONE);
                            FocusBean.MyList fullList = data.getData();
                            if (fullList != null) {
                                // Paging state is updated only when the response carries a list
                                // object.
                                totalPage = fullList.getTotalPage();
                                currentPage = fullList.getCurrentPage();
                            }

                            // Items are appended and never replaced, so a refresh depends on items
                            // having been cleared before the request.
                            if (fullList != null && !fullList.getData().isEmpty()) {
                                for (int i = 0; i < fullList.getData().size(); i++) {
                                    FocusBean.FocusItemBean bean = fullList.getData().get(i);
                                    items.add(bean);
                                }
                            } else {
                                // An empty page shows the empty-state layout.
                                ll_nonews.setVisibility(View.VISIBLE);
                            }
                            setupRecyclerView();
                        }
                        // Both finish calls are made whichever action started the request, because
                        // this callback cannot tell a refresh from a load-more.
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(true);
                            swiprefresh.finishLoadmore(true);
                        }
                    }

                    @Override
                    public void onError(MyResult<FocusBean> userInfoBeanMyResult) {
                        // A server error leaves items as they were before the request, which is
                        // empty if a refresh cleared them; the spinners end in a failed state.
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A network failure is handled the same way as a server error.
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(false);
                            swiprefresh.finishLoadmore(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }


    /**
     * Runs after every successful page. The first call wires up the refresh layout, the adapter
     * and the listeners; later calls only rebind and notify.
     */
    private void setupRecyclerView() {
        if (null == adapter) {
            swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
            swiprefresh.setEnableOverScrollDrag(true);
            swiprefresh.setEnableOverScrollBounce(true);
            // Load-more can trigger even when the list does not fill the screen, and auto
            // load-more fires when scrolling reaches the end.
            swiprefresh.setEnableLoadmoreWhenContentNotFull(true);
            swiprefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            swiprefresh.setEnableAutoLoadmore(true);
            swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    // For example, after page 2 of 3, currentPage is 2, so loadData asks for page
                    // 3. After page 3 no request is made and the footer closes at once.
                    if (currentPage < totalPage) {
                        loadData();
                    } else {
                        if (swiprefresh != null) {
                            swiprefresh.finishRefresh(true);
                            swiprefresh.finishLoadmore(true);
                        }
                    }
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Clearing first makes requestFollowList ask for page 1.
                    items.clear();
                    loadData();
                }
            });
            // type here is the value read by the loadData call that led to this first response.
            adapter = new FocusItemAdapter(getActivity(), items, type);
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            adapter.setHeadIconListener(new FocusItemAdapter.HeadIconClickListener() {
                @Override
                public void onHeadIconClick(int iconPosition) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    // UserInfoActivity receives the uid as a string extra.
                    intent.putExtra("uid", "" + items.get(iconPosition).getUid());
                    FocusItemFragment.this.startActivity(intent);
                }
            });
            adapter.setFocusListener(new FocusItemAdapter.FocusClickListener() {
                @Override
                public void onFocusClick(int focusPosition) {
                    // The action follows the item's current status: 0 follows straight away by
                    // requesting status 1, while 1 and 2 ask for confirmation first.
                    int status = items.get(focusPosition).getStatus();
                    int uid = items.get(focusPosition).getUid();
                    if (status == 0) {//加关注
                        changeFollowStatus(1, focusPosition, status, uid);
                        MobclickAgentUtils.onEvent("i_informa_follow_tofollow_5_1_0");
                    } else if (1 == status) {//取关
                        showCancelDialog(focusPosition, items.get(focusPosition).getNickname());
                        MobclickAgentUtils.onEvent("i_informa_follow_followed_5_1_0");
                    } else if (2 == status) {//互相关注
                        showCancelDialog(focusPosition, items.get(focusPosition).getNickname());
                        MobclickAgentUtils.onEvent("i_informa_follow_friend_5_1_0");
                    }
                }
            });
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void showCancelDialog(final int focusPosition, String nickname) {
        // Only one dialog is kept on screen; if the activity is finishing, the method returns
        // without creating a new one.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (getActivity().isFinishing()) return;
        cancelDialog = new CancelFocusEachDialog(getActivity(), nickname);
        cancelDialog.setCallBack(new CancelFocusEachDialog.CallBack() {
            @Override
            public void OnCancel() {
                MobclickAgentUtils.onEvent("i_informa_followpopup_unfollow_5_1_0");
                // Status is read again when the user confirms, so the request matches the item's
                // state at that moment: 1 or 2 sends status 0, and 0 sends 1.
                int status = items.get(focusPosition).getStatus();
                int uid = items.get(focusPosition).getUid();
                if (status == 0) {//加关注
                    changeFollowStatus(1, focusPosition, status, uid);
                } else if (1 == status) {//取关
                    changeFollowStatus(0, focusPosition, status, uid);
                } else if (2 == status) {//互相关注
                    changeFollowStatus(0, focusPosition, status, uid);
                }
                cancelDialog.dismiss();
            }

            @Override
            public void OnBack() {
                MobclickAgentUtils.onEvent("i_informa_followpopup_cancel_5_1_0");
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    /**
     * status is the requested follow value. The server's reply, not this argument, becomes the
     * item's new status.
     */
    private void changeFollowStatus(int status, final int focusPosition, int call_back_status, int uid) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("target_id", uid);
        mapData.put("status", status);
        // Same shift as in requestFollowList, so type "0" sends 1 and "1" sends 2, but here as an
        // int rather than a string.
        mapData.put("type", Integer.parseInt(type) + 1);

        Map<String, Object> objectMap = StringToolKit.MapSercet(mapData);
        HttpManager.getApiStoresSingleton().getFocusInfo(StringToolKit.map2RequestBody(objectMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FocusItemFragment.this)))
                .subscribe(new RxCallBack<MyResult<CancelFocusBean>>(getActivity()) {
                    @Override
                    public void onSuccess(MyResult<CancelFocusBean> cancelFocusBeanMyResult) {
                        // focusPosition is the index captured when the button was tapped. The
                        // status the server returns decides which button the row shows after the
                        // notify.
                        items.get(focusPosition).setStatus(cancelFocusBeanMyResult.getData().getStatus());
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }


                    // Errors and failures leave the item and its button unchanged.
                    @Override
                    public void onError(MyResult<CancelFocusBean> cancelFocusBeanMyResult) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain swiprefresh, recyclerview and ll_nonews for the view lookups in
        // FocusItemFragment_ViewBinding.
        return R.layout.fragment_focusitem;
    }

    /**
     * Nothing is set up here; the list and refresh layout are configured in setupRecyclerView once
     * the first page arrives.
     */
    @Override
    public void initViews() {

    }
}
