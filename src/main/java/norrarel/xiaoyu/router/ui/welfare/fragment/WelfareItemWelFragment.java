/*
 * Shows a list of welfare items in a pull-to-refresh RecyclerView, filled from the server and
 * merged with a copy stored through MySPUtils. Each time the fragment becomes visible, loadData
 * requests page 1 with up to 1000 entries. On success the data goes to mergeWelList when the
 * in-memory list is empty, which reconciles it with the stored items, or to updateWelList
 * otherwise. Both end in refreshAdapter, which creates or refills the adapter and hooks
 * pull-to-refresh back to loadData. The item list is a static field, so every instance shares it;
 * it is written to storage on pause and when the fragment is hidden. Tapping an item reports it,
 * opens a screen chosen by its link type and moves it to the end of the list.
 */
package norrarel.xiaoyu.router.ui.welfare.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.welfare.adapter.WelItemItemWelItemAdapter;
import norrarel.xiaoyu.router.ui.welfare.bean.WelBean;
import norrarel.xiaoyu.router.ui.welfare.bean.WelListBean;

/**
 * Description:任务奖励item fragment
 */
@SuppressWarnings("ALL")
public class WelfareItemWelFragment extends BaseFragment {

    /**
     * Public and static, so any code can set it. It is cleared when the fragment becomes visible
     * and set again when a load errors or fails, but loadData runs on every visible transition
     * whatever its value.
     */
    public static boolean needRefresh = true;
    @BindView(R.id.review)
    RecyclerView review;
    @BindView(R.id.backtop)
    ImageView backtop;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.ll_nonews)
    LinearLayout ll_nonews;
    private boolean userVisible;
    /**
     * Static, so it is shared by all instances and outlives any one fragment. mergeWelList
     * replaces it wholesale, updateWelList changes it in place, and the click handler reorders it.
     */
    private static List<WelListBean> welList = new ArrayList<>();
    private WelItemItemWelItemAdapter adapter;
    /**
     * Assigned only in newInstance and not kept in the arguments Bundle, so an instance created
     * any other way leaves it null.
     */
    private Context context;

    /**
     * param1 and param2 are stored in the arguments under FRAGMENT_PARAM1 and FRAGMENT_PARAM2;
     * nothing in this class reads them back.
     */
    public static WelfareItemWelFragment newInstance(Context context, String param1, String param2) {
        WelfareItemWelFragment fragment = new WelfareItemWelFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_PARAM1", param1);
        args.putString("FRAGMENT_PARAM2", param2);
        fragment.context = context;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfareitemwel;
    }

    /**
     * 与本地储存合并：删除远程已不存在的项，更新已有项，新项插入头部
     *
     * @param wellist
     */
    private void mergeWelList(List<WelListBean> wellist) {
        // Starts from the stored copy. A null result becomes an empty list, so every remote item
        // then ends up in addList.
        List<WelListBean> welistSp = MySPUtils.getWellist();
        if (welistSp == null) {
            welistSp = new ArrayList<>();
        }
        // Removals are collected first and applied after the loop, because removing from welistSp
        // while iterating it would throw ConcurrentModificationException.
        List<WelListBean> removeList = new ArrayList<>();
        //去除本地配置中远程已不存在的配置
        for (WelListBean bean : welistSp) {
            boolean isExist = false;
            for (WelListBean welListBean : wellist) {
                if (welListBean.getId() == bean.getId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                removeList.add(bean);
            }
        }
        welistSp.removeAll(removeList);

        //合并本地配置和远程配置
        List<WelListBean> addList = new ArrayList<>();
        // A stored item whose id matches a remote one takes the remote fields and keeps its stored
        // position. Text fields pass through dealNullOrEmpty. Remote items with no match are
        // collected in addList.
        for (WelListBean welListBean : wellist) {
            boolean isExist = false;
            for (WelListBean bean : welistSp) {
                if (welListBean.getId() == bean.getId()) {
                    bean.setCreated_at(welListBean.getCreated_at());
                    bean.setImg(StringToolKit.dealNullOrEmpty(welListBean.getImg()));
                    bean.setLink(StringToolKit.dealNullOrEmpty(welListBean.getLink()));
                    bean.setLink_type(welListBean.getLink_type());
                    bean.setTip(StringToolKit.dealNullOrEmpty(welListBean.getTip()));
                    bean.setTitle(StringToolKit.dealNullOrEmpty(welListBean.getTitle()));
                    bean.setHits(welListBean.getHits());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                addList.add(welListBean);
            }
        }
        // New items go to the front in server order. Example: stored [A,B,C], remote [D,B,A]; C is
        // dropped, then D is prepended, giving [D,A,B].
        welistSp.addAll(0, addList);
        welList = welistSp;
        // The merged list is already assigned at this point, so a call after the views are unbound
        // keeps the data but skips the placeholder and adapter update.
        if (ll_nonews == null) return;
        if (welList == null || welList.size() == 0) {
            ll_nonews.setVisibility(View.VISIBLE);
        } else {
            ll_nonews.setVisibility(View.GONE);
        }
        // This runs after the emptiness check, so the final placeholder state follows connectivity
        // alone: when connected it is hidden even for an empty list.
        if (!NetworkUtils.isConnected()) {
            ll_nonews.setVisibility(View.VISIBLE);
        } else {
            ll_nonews.setVisibility(View.GONE);
        }
        refreshAdapter();
    }

    /**
     * 本地已有数据时，用服务器返回更新已有项，新项插入头部
     *
     * @param data
     */
    private void updateWelList(List<WelListBean> data) {
        // Unlike mergeWelList, this keeps local items that the server no longer returns; it only
        // updates matches and prepends unseen items. removeList holds the remote items with no
        // local match.
        List<WelListBean> removeList = new ArrayList<>();
        for (WelListBean welListBean : data) {
            // Set when the remote id is already present in welList.
            boolean isRemove = false;
            for (WelListBean bean : welList) {
                if (welListBean.getId() == bean.getId()) {
                    isRemove = true;
                    break;
                }
            }
            // A second pass copies the remote fields into the first local item with the same id.
            for (int i = 0; i < welList.size(); i++) {
                if (welListBean.getId() == (welList.get(i).getId())) {
                    welList.get(i).setCreated_at(welListBean.getCreated_at());
                    welList.get(i).setImg(StringToolKit.dealNullOrEmpty(welListBean.getImg()));
                    welList.get(i).setLink(StringToolKit.dealNullOrEmpty(welListBean.getLink()));
                    welList.get(i).setLink_type(welListBean.getLink_type());
                    welList.get(i).setTip(StringToolKit.dealNullOrEmpty(welListBean.getTip()));
                    welList.get(i).setTitle(StringToolKit.dealNullOrEmpty(welListBean.getTitle()));
                    welList.get(i).setHits(welListBean.getHits());
                    break;
                }
            }
            if (!isRemove) {
                removeList.add(welListBean);
            }
        }
        // Example: local [A,B], remote [C,A,D]; A is updated in place, then [C,D] is prepended,
        // giving [C,D,A,B].
        if (removeList.size() > 0) {
            welList.addAll(0, removeList);
        }
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds rows on return, which also shows any reordering made by the click handler, since
        // that handler changes the list without calling notifyDataSetChanged.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty list is never written, so an empty or failed load cannot overwrite what is
        // stored.
        if (welList != null && welList.size() > 0) {
            MySPUtils.setWellist(welList);
        }
    }

    @Override
    public void initViews() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(OrientationHelper.VERTICAL);

        review.setLayoutManager(lm);
        review.setHasFixedSize(true);
        review.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The back-to-top button is half transparent while a fling settles and opaque in
                // every other scroll state.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // The bound views are null after unbinding, so each is checked before use.
                    if (backtop != null) {
                        backtop.setAlpha(0.5f);
                    }
                } else {
                    if (backtop != null) {
                        backtop.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lm.findFirstVisibleItemPosition();
                // The button shows only when the first visible row is past index 7, that is, from
                // the ninth row on.
                if (lm.findFirstVisibleItemPosition() > 7) {
                    if (backtop != null) {
                        backtop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backtop != null) {
                        backtop.setVisibility(View.GONE);
                    }
                }
            }
        });

        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review != null) {
                    review.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (needRefresh) {
                needRefresh = false;
            }
            // Fetches on every transition to visible, and the three analytics events fire with it.
            loadData();
            MobclickAgentUtils.onEvent("welfare_welfare_4_0_0");
            MobclickAgentUtils.onEvent("welfare_welfare_show_4_0_0");
            MobclickAgentUtils.onEvent("taskcenter_welfaretab_5_1_0");
        } else {
            // Hiding the tab saves the list the same way onPause does, with the same rule that an
            // empty list is not written.
            if (welList != null && welList.size() > 0) {
                MySPUtils.setWellist(welList);
            }
        }

    }

    private void loadData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Asks for everything in one page of up to 1000 items. Load-more is disabled in
        // refreshAdapter, so no further page is ever requested.
        paramsMap.put("page", 1);
        paramsMap.put("pagesize", 1000);
        Map<String, Object> map = StringToolKit.MapSercet(paramsMap);
        // The request runs on the io scheduler and the callbacks run on the main thread.
        // AutoDispose ties the subscription to this fragment's lifecycle so callbacks stop once
        // that scope ends.
        HttpManager.getApiStoresSingleton().getList(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<WelBean>>(getActivity()) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyResult<WelBean> result) {
                        // Ends the refresh animation as successful before the payload is examined.
                        swiprefresh.finishRefresh(true);
                        if (result != null) {
                            WelBean welBean = result.getData();
                            if (welBean != null) {
                                if (welBean.getData() != null && welBean.getData().size() > 0) {
                                    ll_nonews.setVisibility(View.GONE);
                                    // An empty or null in-memory list counts as a first load, so
                                    // stored items are reconciled through mergeWelList; otherwise
                                    // updateWelList merges into the current list.
                                    if (welList != null && welList.size() > 0) {
                                        updateWelList(welBean.getData());
                                    } else {
                                        mergeWelList(welBean.getData());
                                    }
                                    return;
                                }

                            }
                        }
                        // Reached when the result, its data or its item list is null or empty. The
                        // placeholder is shown and the current list is left as it is.
                        if (ll_nonews == null) return;
                        ll_nonews.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(MyResult<WelBean> result) {
                        // The refresh is finished as failed so the header resets, and needRefresh
                        // is set again.
                        needRefresh = true;
                        swiprefresh.finishRefresh(false);
                        if (ll_nonews == null) return;
                        ll_nonews.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A thrown failure is handled the same way as a server error.
                        needRefresh = true;
                        swiprefresh.finishRefresh(false);
                        if (ll_nonews == null) return;
                        ll_nonews.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void refreshAdapter() {
        // Later calls hand the current list to the existing adapter. The first call creates the
        // adapter, sets the click listener and attaches it to review.
        if (adapter != null) {
            adapter.setBeans(welList);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new WelItemItemWelItemAdapter(getActivity(), welList);
            adapter.setListener(new WelItemItemWelItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores a stale position that falls outside the current list.
                    if (welList == null) return;
                    if (position < 0) return;
                    if (welList.size() <= position) return;
                    //打点统计点击活动
                    reportBrowse(welList.get(position).getId());
                    //【统计】福利页面点击量统计
                    MainApplication.reportWelfareStat(welList.get(position).getId(), 2);
                    // A link_type of 1 opens the item's link in a web page, 2 opens the item
                    // detail by id, and any other value opens the rich detail by id.
                    if (welList.get(position).getLink_type() == 1) {
                        UIHelper.toWebTestActivity(getActivity(), welList.get(position).getLink());
                    } else if (welList.get(position).getLink_type() == 2) {
                        UIHelper.toWelItemDetailActivity(getActivity(), welList.get(position).getId() + "");
                    } else {
                        UIHelper.toWelItemRichDetailActivity(getActivity(), welList.get(position).getId() + "");
                    }
                    // The tapped item moves to the end of the list. Example: [A,B,C] with a tap on
                    // B gives [A,C,B].
                    WelListBean bean = welList.get(position);
                    welList.remove(position);
                    welList.add(welList.size(), bean);
                    adapter.setBeans(welList);
                }
            });
            review.setAdapter(adapter);
        }
        // The header and options are applied again on every call, not only when the adapter is
        // created. Load-more is fully disabled, so only pull-to-refresh triggers loadData.
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);
        swiprefresh.setEnableAutoLoadmore(false);
        swiprefresh.setEnableLoadmore(false);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                loadData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
    }

    /*******************************
     * 打点统计点击活动
     ******************************/
    private void reportBrowse(int id) {
        // Sends the tapped id as a one-off report with empty callbacks. It uses the application
        // context and, unlike loadData, is not bound to the fragment's lifecycle.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        Map<String, Object> stringObjectMap = StringToolKit.MapSercet(paramsMap);
        HttpManager.getApiStoresSingleton().browse(StringToolKit.map2RequestBody(stringObjectMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<String>>(MainApplication.appInstance) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyResult<String> result) {
                    }

                    @Override
                    public void onError(MyResult<String> result) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
