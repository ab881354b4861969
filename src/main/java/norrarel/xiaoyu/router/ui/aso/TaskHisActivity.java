/*
 * Shows the current user's task history in a paged list, filtered by status tabs, with
 * pull-to-refresh and a tap-to-load-more footer row. loadTaskHistory sends uid, statusFilter and
 * page, passed through StringToolKit.MapSercet, to the server on an io thread and handles the
 * answer on the main thread. Pull-to-refresh, tab changes and the first load reset page to 1 and
 * replace the list, while a footer tap raises page and appends. tasks is the same list the adapter
 * renders, so every change here is followed by notifyDataSetChanged.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.TaskHisBean;

public class TaskHisActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, TaskHisAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    private RadioGroup taskTypeGroup;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TaskHisAdapter adapter;
    /**
     * The same list instance handed to TaskHisAdapter; it is changed in place with clear and
     * addAll, because the adapter keeps the reference it was built with and would not see a new
     * list.
     */
    private List<TaskHisBean> tasks;
    /**
     * Footer view from the latest load-more tap, kept so the response can change its text and hide
     * its spinner; null until the first tap.
     */
    private View loadMoreView;
    private RadioButton allTab, runningTab, needCheckTab, finishTab, checkFailTab;

    //全部状态 1进行中 2等待审核 3已加钻 4失败
    private String statusFilter = "all";
    private int offset = 0;
    private int loadedCount = 0;
    /**
     * One-based page sent to the server; raised before a load-more request and lowered again if
     * that request errors or fails, so the next tap asks for the same page.
     */
    private int page = 1;

    /**
     * isLoadMore chooses between appending the answer to tasks (footer tap) and replacing tasks
     * with it (refresh, tab change, first load); callers set page before calling.
     */
    private void loadTaskHistory(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MainApplication.getUid());
        map.put("status", statusFilter);
        map.put("page", page);
        Map<String, Object> map1 = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().marketTaskUserRecord(StringToolKit.map2RequestBody(map1))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<List<TaskHisBean>>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<List<TaskHisBean>>>(this) {
                    @Override
                    public void onSuccess(MyResult<List<TaskHisBean>> myResult) {

                        Log.e("TTTTTTTTT", myResult.toString());
                        //获取数据成功

                        if (myResult != null) {
                            List<TaskHisBean> data = myResult.getData();

                            //根据回来的条数是否大于0决定是否隐藏"点击加载更多"
                            if (isLoadMore) {
                                //加载更多的
                                if (loadMoreView != null) {
                                    // An empty page means the end was reached, so the footer reads
                                    // "no more data"; otherwise it offers "tap to load more". The
                                    // spinner is hidden in both cases.
                                    if (data == null || data.size() == 0) {
                                        //没有真实条数
                                        //显示没有数据的提示
                                        ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("没有数据啦");
                                    } else {
                                        //显示"点击加载更多"
                                        ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");
                                    }
                                    //隐藏刷新图标
                                    loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                                }
                            } else {
                                //下拉刷新的
                                //如果是刷新，则点击加载更多变成默认值，刷新状态图标为false
                                if (loadMoreView != null) {
                                    ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");//不管有没有数据了，先把状态变为点击加载更多数据
                                }
                                //结束刷新的特效和状态
                                refreshLayout.setRefreshing(false);
                                //移除原始列表内容
                                tasks.clear();
                                // Clearing before the new data is added keeps a refresh or tab
                                // change from mixing rows of the old filter or page with the new
                                // ones.
                                adapter.notifyDataSetChanged();
                            }

                            // After a refresh tasks is already empty here, so a refresh that
                            // returns nothing leaves an empty list, and the adapter then shows no
                            // rows and no footer, since its item count is 0 for an empty list.
                            if (data != null && data.size() > 0) {
                                //数据数量大于0的话，添加到源数据尾部
                                //如果是刷新的，源数据本身已经被清空
                                tasks.addAll(data);
                                adapter.notifyDataSetChanged();
                            }

                            adapter.notifyDataSetChanged();
                            Log.e("TAGS", "拿到数据了");
                        }
                    }

                    @Override
                    public void onError(MyResult<List<TaskHisBean>> myResult) {
                        // Undo the page++ from onItemClick; for example, if loading page 3 errors,
                        // page goes back to 2 and the next footer tap asks for page 3 again.
                        if (isLoadMore) page--;
                        Log.e("TAGS", "没拿到数据了");
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Same rollback for a transport failure, so a retry repeats the failed
                        // page.
                        if (isLoadMore) page--;
                        Log.e("TAGS", "失败了");
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }


    @Override
    public void onRefresh() {

        // Starts over from the first page; also called from onActivityResult. The spinner is
        // turned off here right after the request is sent and again in onSuccess.
        offset = 0;
        page = 1;
        loadTaskHistory(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 全部状态 1进行中 2等待审核 3已加钻 4失败
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch acts only if its button is now checked: it sets the status code for that
        // tab, returns to page 1, greys all tabs through resetTabStyles, highlights the chosen one
        // at 14sp in white and reloads, replacing the list.
        switch (checkedId) {
            case R.id.his_task_all:
                if (allTab.isChecked()) {
                    //全部状态 1进行中 2等待审核 3已加钻 4失败
                    statusFilter = "all";

                    page = 1;
                    resetTabStyles();
                    allTab.setTextSize(14);
                    allTab.setTextColor(ContextCompat.getColor(context, R.color.white));
                    loadTaskHistory(false);
                }
                break;
            case R.id.his_task_check_fail:
                if (checkFailTab.isChecked()) {
                    //全部状态 1进行中 2等待审核 3已加钻 4失败
                    statusFilter = "4";

                    page = 1;
                    resetTabStyles();
                    checkFailTab.setTextSize(14);
                    checkFailTab.setTextColor(ContextCompat.getColor(context, R.color.white));
                    loadTaskHistory(false);
                }
                break;
            case R.id.his_task_finish:
                if (finishTab.isChecked()) {
                    //全部状态 1进行中 2等待审核 3已加钻 4失败
                    statusFilter = "3";

                    page = 1;
                    resetTabStyles();
                    finishTab.setTextSize(14);
                    finishTab.setTextColor(ContextCompat.getColor(context, R.color.white));
                    loadTaskHistory(false);
                }
                break;
            case R.id.his_task_need_check:
                if (needCheckTab.isChecked()) {
                    //全部状态 1进行中 2等待审核 3已加钻 4失败
                    statusFilter = "2";

                    page = 1;
                    resetTabStyles();
                    needCheckTab.setTextSize(14);
                    needCheckTab.setTextColor(ContextCompat.getColor(context, R.color.white));
                    loadTaskHistory(false);
                }
                break;
            case R.id.his_task_running:
                if (runningTab.isChecked()) {
                    //全部状态 1进行中 2等待审核 3已加钻 4失败
                    statusFilter = "1";

                    page = 1;
                    resetTabStyles();
                    runningTab.setTextSize(14);
                    runningTab.setTextColor(ContextCompat.getColor(context, R.color.white));
                    loadTaskHistory(false);
                }
                break;
        }
    }


    /**
     * Puts every tab back to the unselected look, 12sp in gray_f5, before the chosen tab is
     * highlighted.
     */
    private void resetTabStyles() {
        allTab.setTextSize(12);
        runningTab.setTextSize(12);
        needCheckTab.setTextSize(12);
        finishTab.setTextSize(12);
        checkFailTab.setTextSize(12);
        allTab.setTextColor(ContextCompat.getColor(context, R.color.gray_f5));
        runningTab.setTextColor(ContextCompat.getColor(context, R.color.gray_f5));
        needCheckTab.setTextColor(ContextCompat.getColor(context, R.color.gray_f5));
        finishTab.setTextColor(ContextCompat.getColor(context, R.color.gray_f5));
        checkFailTab.setTextColor(ContextCompat.getColor(context, R.color.gray_f5));
    }

    /**
     * Only the footer, the last adapter position, triggers paging; taps on task rows do nothing
     * here. With 10 tasks there are 11 positions, so a tap on position 10 loads the next page.
     */
    @Override
    public void onItemClick(View view, int position) {
        //加载更多
        if (position == adapter.getItemCount() - 1) {
            // Remembered so onSuccess can update this footer's text and spinner.
            loadMoreView = view;
            page++;
            loadTaskHistory(true);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 10302 reloads the list from page 1, whatever the resultCode
        // is.
        if (requestCode == 10302) {
            //重新加载赚库列表
            onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        backButton = this.findViewById(R.id.iv_back);
        refreshLayout = this.findViewById(R.id.task_his_che_refresh);
        refreshLayout.setOnRefreshListener(this);
        // Spinner colours cycle between the actionbar and yellow colours while refreshing.
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);

        taskTypeGroup = this.findViewById(R.id.his_task_btn_layout);
        taskTypeGroup.setOnCheckedChangeListener(this);
        recyclerView = this.findViewById(R.id.his_task_recyclerview);
        //设置布局管理器
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Created before the adapter so both work on the same list.
        tasks = new ArrayList<>();
        adapter = new TaskHisAdapter(tasks, context);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // First load with the default filter "all" and page 1, replacing the empty list.
        loadTaskHistory(false);

        allTab = this.findViewById(R.id.his_task_all);
        runningTab = this.findViewById(R.id.his_task_running);
        needCheckTab = this.findViewById(R.id.his_task_need_check);
        finishTab = this.findViewById(R.id.his_task_finish);
        checkFailTab = this.findViewById(R.id.his_task_check_fail);

        backButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //设置loadmore的view为null
        if (loadMoreView != null) {
            loadMoreView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
