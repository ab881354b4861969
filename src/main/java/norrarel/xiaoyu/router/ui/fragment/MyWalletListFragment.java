/*
 * Shows one type of wallet record as a paged list with pull-to-refresh and load-more. newInstance
 * stores the type in the arguments, and initView reads it, builds the adapter over the tasks list
 * and posts the first load. Every load runs through requestWalletList, which sends the type and
 * the current pageNo. Its subscriber replaces the list for page 1 and appends for later pages, and
 * a null row stands in for an empty page 1. pageNo is reset by refreshes, advanced by load-more
 * and stepped back when a later page fails.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.http.api.ApiClient;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.http.subscriber.RequestHelper;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.model.MyWalletNew;
import norrarel.xiaoyu.router.model.TaskBean;
import norrarel.xiaoyu.router.ui.adapter.DynamicListAdapter;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

public class MyWalletListFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.toaster)
    AutoFrameLayout toaster;
    @BindView(R.id.loading_view)
    AutoFrameLayout loadingView;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swipeLayout;

    /**
     * "fragment_type" is the key initView reads back, falling back to 1 if it is missing.
     */
    public static MyWalletListFragment newInstance(int vtype){
        MyWalletListFragment fragment = new MyWalletListFragment();
        Bundle b =  new Bundle();
        b.putInt("fragment_type", vtype);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * One-based page index sent as "pageno"; onSuccess and onError compare it with 1 to choose
     * between replacing and appending.
     */
    private int pageNo = 1;
    int fragmentType;
    DynamicListAdapter adapter;
    /**
     * Handed to the adapter in initView and afterwards changed only in place followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    List<TaskBean> tasks = null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mywalletlist;
    }
    @Override
    public void initView(View view){
        super.initView(view);
        // The loading overlay is hidden at once; progress is shown by the swipe layout's spinner
        // instead.
        loadingView.setVisibility(View.GONE);
        fragmentType  = getArguments().getInt("fragment_type", 1);
        tasks = new ArrayList<>();
        adapter = new DynamicListAdapter (R.layout.listview_item_mywallet, tasks) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, (TaskBean) item);
            }
            public void bindItem(BaseViewHolder helper, TaskBean item) {
                // a null entry marks an empty first page
                if(item == null){
                    helper.getView(R.id.arl_list_item).setVisibility(View.GONE);
                    return;
                }
                TextView tvTitle = (TextView) helper.getView(R.id.tv_list_title);
                TextView tvVaule = (TextView) helper.getView(R.id.tv_list_value);
                TextView tvTime = (TextView) helper.getView(R.id.tv_list_time);
                tvVaule.setTypeface(AppConfig.valueTypeface);
                helper.getView(R.id.arl_list_item).setVisibility(View.VISIBLE);
                // Money arrives as a string and is parsed only to choose the sign prefix and
                // colour; the original string is what gets displayed.
                double v = Double.valueOf(item.getMoney()).doubleValue();
                tvTime.setText("\t"+item.getDate());
                tvTitle.setText(item.getTitle());
                // Zero and positive amounts get a "+" prefix and the first colour, while negative
                // amounts get no prefix because the string already carries the minus sign; for
                // example "3" shows "+3\tBDC" and "-2.5" shows "-2.5\tBDC".
                if (v >= 0) {
                    tvVaule.setTextColor(0xfff66354);
                    tvVaule.setText("+");
                } else {
                    tvVaule.setTextColor(0xff08af13);
                    tvVaule.setText("");
                }
                tvVaule.append(item.getMoney()+"\tBDC");
            }
        };
        adapter.a("小鸟币数据只展示最近三天记录");
        adapter.a(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(adapter);
        // Pull-to-refresh, load-more and the first automatic load all end in requestWalletList and
        // differ only in the pageNo they set first.
        swipeLayout.setOnRefreshListener(() -> MyWalletListFragment.this.onRefresh());
        adapter.setOnLoadMoreListener(() -> loadMore(), recycleview);
        // Posted to the swipe layout's queue, so the first load with the spinner starts only after
        // initView has returned.
        swipeLayout.post(() -> MyWalletListFragment.this.refreshOnStart());
    }
    private void onRefresh() {
        reloadFirstPage();
    }
    private void loadMore() {
        // Advanced before the request; onError steps it back if that page fails, so the next
        // load-more asks for the same page again.
        pageNo++;
        requestWalletList();
    }
    private void refreshOnStart() {
        swipeLayout.setRefreshing(true);
        reloadFirstPage();
    }
    public void reloadFirstPage() {
        pageNo = 1;
        requestWalletList();
    }
    public synchronized void requestWalletList() {
        Map<String, String> params = new HashMap<>();
        // buildRequestParams returns the map that is actually sent, replacing the local one.
        params.put("access_token" , SpUtils.getString("access_token", getActivity()));
        params.put("type", String.valueOf(fragmentType));
        params.put("pageno", String.valueOf(pageNo));
        params = HttpParams.buildRequestParams(params);
        LogUtils.d("  type:" +fragmentType  +"\n pageno"+ pageNo);
        // Tag combines the name with the list type, for example "MyWalletList2" for type 2.
        ApiSubscriber taskApiSubscriber = new ApiSubscriber("MyWalletList"+ fragmentType) {
            @Override
            protected void onStart(Disposable disposable) {}

            @Override
            protected void onSuccess(Object t) {
                MyWalletNew data;
                try{
                    // A response that cannot be parsed only stops the spinner and returns, leaving
                    // both the list and pageNo as they were.
                    data = new Gson().fromJson(t.toString(), MyWalletNew.class);
                }catch(Exception e){
                    swipeLayout.setRefreshing(false);
                    return ;
                }
                if (tasks == null) {
                    tasks = new ArrayList<>();
                }
                // Ends the adapter's current load-more state before the code decides whether more
                // pages exist.
                adapter.loadMoreComplete();
                // A missing or empty info_list turns page 1 into a single null row; on any page,
                // loadMoreEnd(false) marks that no further pages follow.
                if(!(data!=null && data.getInfo_list()!=null  &&  data.getInfo_list().size() >0) ){
                    if (pageNo == 1) {
                        tasks.clear();
                        tasks.add(null);
                        adapter.notifyDataSetChanged();
                    }
                    toaster.setVisibility(View.GONE);
                    adapter.loadMoreEnd(false);
                }else{
                    // Page 1 clears first, which also removes an earlier null placeholder row;
                    // later pages append after the existing rows.
                    if(pageNo == 1){
                        tasks.clear();
                        tasks.addAll(data.getInfo_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        tasks.addAll(data.getInfo_list());
                        adapter.notifyDataSetChanged();
                    }
                    toaster.setVisibility(View.GONE);
                }
                // Only page-1 loads are started with the spinner showing, so only they switch it
                // off here.
                if (pageNo == 1) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(ApiException o) {
                ToastUtil.show(o.getMsg());
                // A failed later page is stepped back so it is retried: for example, if page 3
                // fails, pageNo becomes 2 and the next loadMore asks for 3 again; page 1 stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                adapter.loadMoreComplete();
                swipeLayout.setRefreshing(false);
            }

        };
        // Passes the host activity and ActivityEvent.PAUSE to RequestHelper.bindToLifecycle; the
        // cast requires the fragment to be hosted by a BaseActivity.
        RequestHelper.bindToLifecycle(ApiClient.getInstance().getMyWalletList(params),
                ((BaseActivity) getActivity()), ActivityEvent.PAUSE)
                .subscribe(taskApiSubscriber);
    }

    /**
     * The toaster view acts as a tap-to-retry target, reloading page 1 with the spinner shown, the
     * same way as the first automatic load.
     */
    @OnClick(R.id.toaster)
    public void onViewClicked() {
        swipeLayout.post(() -> refreshFromButton());
    }
    private void refreshFromButton() {
        swipeLayout.setRefreshing(true);
        reloadFirstPage();
    }
    /**
     * The null checks allow calls before the views are bound or after unbind; nested scrolling is
     * switched together with the swipe layout so the list stops feeding scroll events to its
     * parents while disabled.
     */
    public void setSwipeEnabled(boolean enabled) {
        if (swipeLayout != null && recycleview != null) {
            if (enabled) {
                swipeLayout.setEnabled(true);
                recycleview.setNestedScrollingEnabled(true);
            } else {
                recycleview.setNestedScrollingEnabled(false);
                swipeLayout.setEnabled(false);
            }
        }
    }
}
