/*
 * Shows a reward web page in a WebView that is built on demand inside fl_web and reloaded by
 * pull-to-refresh, and runs a per-second countdown for timed reward tasks. Tasks come from the
 * server into an ObjectBox box, and a live query on that box feeds showTasks. showTasks picks the
 * task to display and starts a java.util.Timer. Each tick updates the progress ring, and once
 * elapsed seconds reach a task's target_num times 60, the tick sends a completion request. Elapsed
 * seconds are kept in SPUtils under WelCountTime, so the countdown resumes on the next visit.
 * Becoming visible or resuming starts the query and the page load, while pausing or hiding stops
 * the timer, cancels the query and destroys the WebView.
 */
package norrarel.xiaoyu.router.ui.welfare.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.SystemUtil;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.AllTaskRewardBean;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean_;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.webview.MyWebView;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsSimpleBridge;

/**
 * Loading can start from either setUserVisibleHint or onResume, but each path acts only when
 * isVisible() and the visibility flag are both true.
 */
public class WelfareItemFragment extends BaseFragment {

    @BindView(R.id.img_newUser)
    ImageView imgNewUser;
    @BindView(R.id.pro_read)
    CircleProgressView proRead;
    @BindView(R.id.pro_item)
    RelativeLayout proItem;
    @BindView(R.id.rewardtime)
    TextView rewardtime;
    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.ll_nonetwork)
    LinearLayout ll_nonetwork;

    /**
     * Read from FRAGMENT_PARAM1 in initViews and replaced by the server value in fetchUserConfig;
     * loadWebPage loads whatever this holds at the moment it is called.
     */
    private String url = "";
    private String param2 = "";
    /**
     * Created lazily by loadWebPage and set back to null by releaseWebView and onDestroy, so null
     * means the next load builds a fresh WebView with its bridge and client.
     */
    MyWebView webView;

    private Context context;


    /**
     * The list last delivered by the ObjectBox observer; timer ticks scan every entry, and
     * successful completion requests remove entries from it.
     */
    private List<RewardTaskBean> rewardTasks;
    /**
     * Chosen again on each showTasks call; its target_num times 60 is the countdown total.
     */
    private RewardTaskBean currentTask;



    /**
     * Opened from the application's shared store. The query in queryWelfareTasks observes this
     * box, so while subscribed, every put or remove here delivers fresh results to showTasks.
     */
    private Box<RewardTaskBean> taskBox = MainApplication.getBoxStore().boxFor(RewardTaskBean.class);

    /**
     * Holds the query subscription; stopTimer cancels it, and the next queryWelfareTasks
     * subscribes again.
     */
    private DataSubscriptionList subscriptions = new DataSubscriptionList();
    private boolean countingDown = false;
    // 已发出完成请求的任务id，避免每秒重复请求
    private final Set<Object> pendingTaskIds = new HashSet<>();


    /**
     * Static, so one value is shared by every instance of this fragment, and onResume reads it to
     * decide whether to reload.
     */
    public static boolean userVisible = false; //记录Fragment是否被用户看见

    /**
     * Its task runs on the Timer's own background thread, so the counters below change off the UI
     * thread and are copied before being posted to it.
     */
    Timer timer = null;
    int remainingSeconds = 0; // 剩余倒计时
    int elapsedSeconds = 0;   // 已过去的时间，用来更新进度
    /**
     * Countdown length in seconds, the chosen task's target_num times 60.
     */
    int totalSeconds = 0;
    private boolean timerRunning = false;  // 控制定时器是否运行


    public WelfareItemFragment() {
    }


    /**
     * The Bundle carries the page address (param1) and param2, while the context is kept only in a
     * field.
     */
    public static WelfareItemFragment newInstance(Context context, String param1, String param2) {
        WelfareItemFragment fragment = new WelfareItemFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_PARAM1", param1);
        args.putString("FRAGMENT_PARAM2", param2);
        fragment.context = context;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfareitemtest;
    }





    @Override
    public void initViews() {
        // Relies on arguments having been set, as newInstance does.
        url = getArguments().getString("FRAGMENT_PARAM1");
        param2 = getArguments().getString("FRAGMENT_PARAM2");


        //没网络时展示 空网页
        if (TextUtils.isEmpty(url)) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }

        // Connection state is checked after the address, so it decides the final visibility of the
        // no-network view.
        if (!NetworkUtils.isConnected()) {
            ll_nonetwork.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.GONE);
        }
        setupClickListeners();



        //---------------刷新头部
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        // Only pull-to-refresh is used; load-more and the over-scroll effects are all switched
        // off.
        swiprefresh.setEnableOverScrollDrag(false);
        swiprefresh.setEnableOverScrollBounce(false);
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);
        swiprefresh.setEnableAutoLoadmore(false);
        swiprefresh.setEnableLoadmore(false);

        swiprefresh.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A refresh reloads the current WebView if one exists and closes the header after
                // a fixed 1000 ms, without waiting for the page.
                if (webView != null) {
                    webView.reload();
                }
                swiprefresh.finishRefresh(1000);

            }
        });



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Writes the static flag, so it also changes what other instances read in onResume.
        this.userVisible = isVisibleToUser;

        // isVisible() is false until the view is attached, so a hint that arrives earlier loads
        // nothing, and onResume covers that case.
        if (isVisibleToUser && isVisible()) {
            MobclickAgentUtils.onEvent("index_channel_99_5_1_0");

             loadWebPage();

            // 查询限时福利任务
            queryWelfareTasks();
            MobclickAgentUtils.onEvent("welfare_99_4_0_0");
            MobclickAgentUtils.onEvent("welfare_99_show_4_0_0");
        } else {
            // Any hide, including an early false hint, saves elapsed time, cancels the query and
            // destroys the WebView; becoming visible again rebuilds it.
            stopTimer();
            releaseWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same teardown as hiding, so the countdown pauses and its elapsed seconds are saved
        // whenever the fragment leaves the foreground.
        stopTimer();
        releaseWebView();
    }

    @Override
    public void onDestroy() {
        // Destroy failures are swallowed so super.onDestroy still runs.
        if (webView != null) {
            try {
                webView.destroyWebView();
                webView = null;
            } catch (Exception e) {
            }
        }

        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hidden instances stay idle on resume, because the shared flag and isVisible() must both
        // be true.
        if (isVisible() && userVisible) {
            queryWelfareTasks();
            loadWebPage();
        }
    }

    private void setupClickListeners() {

        imgNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the guide for good; showTasks reads this flag, defaulting to true,
                // before showing the guide.
                SPUtils.getInstance().put("isFristWelfareGuide", false);
                imgNewUser.setVisibility(View.GONE);

            }
        });
        ll_nonetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swiprefresh != null) {
                    // autoRefresh also fires onRefresh, which reloads any existing WebView, while
                    // fetchUserConfig closes the header as a success or failure.
                    swiprefresh.autoRefresh();
                }
                fetchUserConfig();
            }
        });

    }


    // 调用接口重新获取用户配置及福利页Url
    private void fetchUserConfig() {
        Map<String, Object> objectMap = new HashMap<>();
        // Every request in this file passes its map, even an empty one, through MapSercet and
        // map2RequestBody.
        Map<String, Object> sort = StringToolKit.MapSercet(objectMap);
        // The request runs on the io scheduler and callbacks run on the main thread, and
        // AutoDispose ends the subscription with the fragment's lifecycle.
        HttpManager.getApiStoresSingleton().userConfig(StringToolKit.map2RequestBody(sort)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<UserConfigBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<UserConfigBean> bean) {
                        if (swiprefresh != null)
                            swiprefresh.finishRefresh(true);

                        if (bean != null) {
                            UserConfigBean userConfigBean = bean.getData();
                            if (userConfigBean != null) {
                                // 做空安全检查
                                if (TextUtils.isEmpty(userConfigBean.getPddmall_url())) {
                                    // 如果为空，尝试使用本地缓存配置中的值
                                    UserConfigBean config = MySPUtils.getUserConfigBean();
                                    // If no cached config exists, the empty address is stored and
                                    // loaded as it is.
                                    if (config != null) {
                                        userConfigBean.setPddmall_url(StringToolKit.dealNullOrEmpty(config.getPddmall_url()));
                                    }
                                }
                                // The cache is written before the global and url change, so a
                                // later empty response falls back to this value.
                                MySPUtils.setUserConfigBean(userConfigBean);

                                MainApplication.userConfig = userConfigBean; // 更新全局状态
                                url = MainApplication.userConfig.getPddmall_url();
                                if (ll_nonetwork != null) ll_nonetwork.setVisibility(View.GONE);
                                // loadWebPage reuses an existing WebView, so the new address
                                // replaces the page in place.
                                loadWebPage(); // 加载最新的 URL
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<UserConfigBean> bean) {
                        // The header closes as failed, and the no-network view stays as it was.
                        if (swiprefresh != null)
                            swiprefresh.finishRefresh(false);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (swiprefresh != null)
                            swiprefresh.finishRefresh(false);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    private void queryWelfareTasks() {
        // Cleared so tasks already requested before the last pause can be requested again when
        // their threshold next matches.
        pendingTaskIds.clear();
        // The server fetch and the local query start together; the observer gets what is already
        // stored, then gets results again after the fetch writes to the box.
        fetchRewardTasks();
        // Matches tasks whose target_type is 2 or whose type is 2.
        taskBox.query()
                .equal(RewardTaskBean_.target_type, 2).or()
                .equal(RewardTaskBean_.type, 2)
                .build().subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<RewardTaskBean>>() {
                    @Override
                    public void onData(List<RewardTaskBean> beans) {
                        handleTasks(beans);
                    }

                    public void handleTasks(List<RewardTaskBean> tasks) {
                        // With an empty result the next task set counts from zero.
                        if (tasks != null && tasks.size() > 0) {
                            showTasks(tasks);
                        } else {
                            // 没有任务则重置已计时间
                            SPUtils.getInstance().put("WelCountTime", 0);
                        }
                    }
                });
    }

    // 从服务器获取奖励任务（user/getTaskInfo）存入 ObjectBox。先存新的再删旧的，观察者不会先收到空列表而把已计时间清零
    private void fetchRewardTasks() {
        Map<String, Object> sort = StringToolKit.MapSercet(new HashMap<>());
        HttpManager.getApiStoresSingleton().getTaskInfo(StringToolKit.map2RequestBody(sort)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<AllTaskRewardBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<AllTaskRewardBean> bean) {
                        // A null data or task list leaves the stored tasks untouched, and the
                        // error and failure callbacks do nothing.
                        if (bean.getData() != null && bean.getData().getTask_infos() != null) {
                            List<RewardTaskBean> old = taskBox.getAll();
                            taskBox.put(bean.getData().getTask_infos());
                            taskBox.remove(old);
                        }
                    }

                    @Override
                    public void onError(MyResult<AllTaskRewardBean> bean) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showTasks(List<RewardTaskBean> tasks) {
        // 显示倒计时进度
        rewardTasks = tasks;

        // The progress view is hidden first and shown again only when some task has is_show equal
        // to 1.
        if (proItem != null) proItem.setVisibility(View.GONE);

        currentTask = null;
        if (tasks != null && tasks.size() > 0) {
            // 遍历所有任务，选择 target_num 最大的任务
            int maxTargetNum = 0;
            // Example: targets 5 (shown), 10 (hidden) and 8 (shown) pick the 8-minute task, so the
            // ring max and the countdown total are both 480 seconds.
            for (RewardTaskBean task : tasks) {
                if (task.getTarget_num() > maxTargetNum && task.getIs_show() == 1) {  // 要考虑是否需要展示
                    maxTargetNum = task.getTarget_num();
                    currentTask = task;

                    if (proItem != null) proItem.setVisibility(View.VISIBLE);

                    // The guide image follows the saved flag each time a visible task is picked.
                    if (SPUtils.getInstance().getBoolean("isFristWelfareGuide", true)) {
                        if (imgNewUser != null) imgNewUser.setVisibility(View.VISIBLE);
                    } else {
                        if (imgNewUser != null) imgNewUser.setVisibility(View.GONE);
                    }

                }
            }

            if (currentTask != null) {
                // 启动倒计时
                if (proRead != null) proRead.setMax(maxTargetNum * 60);
                // Resumes from the elapsed seconds saved under WelCountTime rather than from zero.
                startCountdown(SPUtils.getInstance().getInt("WelCountTime"), currentTask.getTarget_num() * 60);
            } else {
                // 获取所有任务中的最大 target_num 值

                for (RewardTaskBean task : tasks) {
                    // No task was visible, so maxTargetNum is still 0 and the maximum is taken
                    // over all tasks; the timer then runs while the progress view stays hidden.
                    if (task.getTarget_num() > maxTargetNum) {
                        maxTargetNum = task.getTarget_num();
                        currentTask = task;
                    }
                }
                if (proRead != null) proRead.setMax(maxTargetNum * 60);
                if (currentTask != null) {
                    // Resumes from the saved seconds the same way the visible branch does.
                    restartCountdown(SPUtils.getInstance().getInt("WelCountTime"), currentTask.getTarget_num() * 60);
                }
            }


        }
    }

    private void startCountdown(int remainingSeconds, int totalSeconds) {
        //启动定时器 同步进度
        startTimer(remainingSeconds, totalSeconds);
    }

    /**
     * Same as startCountdown; both just call startTimer.
     */
    private void restartCountdown(int remainingSeconds, int totalSeconds) {
        //重新启动定时器 同步进度
        startTimer(remainingSeconds, totalSeconds);
    }

    /**
     * Also cancels the ObjectBox query, so no task updates arrive until queryWelfareTasks runs
     * again.
     */
    public void stopTimer() {
        subscriptions.cancel();
        // With no timer, only the subscription is cancelled and nothing is saved.
        if (timer != null) {
            timer.cancel();
            timerRunning = false;  // 停止运行标志
            timer = null;
            if (elapsedSeconds > 0) {  // 只有当已过去的秒数大于0时才存储
                SPUtils.getInstance().put("WelCountTime", elapsedSeconds);
            }
        }
    }

    private void startTimer(int currentSeconds, int totalSeconds) {
        // A running timer is replaced rather than kept, so each showTasks delivery restarts
        // counting from the given offset.
        if (timer != null) {
            timer.cancel();
            timerRunning = false;  // 停止运行标志
            timer = null;
        }
        timer = new Timer();
        // Example: a 10-minute task with 120 seconds saved gives a total of 600, remaining 480 and
        // elapsed 120, so the ring starts at 120.
        remainingSeconds = totalSeconds - currentSeconds;  //剩余时间
        elapsedSeconds = currentSeconds;  // 设置初始进度
        this.totalSeconds=totalSeconds;
        timerRunning = true;  // 标记定时器已启动
        // The first tick comes after one second, then one every second. In the example, ticks
        // continue until remaining falls below zero, giving 481 counting ticks that end with
        // remaining 0 and elapsed 600.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Cleared by stopTimer or by a restart; a tick that sees it false shuts the task
                // down.
                if (timerRunning) {
                    if (remainingSeconds >= 0) {

                        // 先取出本次的计数，界面更新读这两个值
                        final int remain = remainingSeconds;
                        final int elapsed = elapsedSeconds;
                        // Ticks after the fragment detaches still move the counters but post
                        // nothing.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (proRead != null) proRead.setProgress(elapsed);
                                    if (rewardtime != null) rewardtime.setText(StringToolKit.formatDownTime(remain));

                                    // 检查任务是否完成
                                    if (rewardTasks != null) {
                                        // This checks every task in rewardTasks, not only
                                        // currentTask, so a task with a smaller target_num is
                                        // reported at its own threshold. For example, targets 5
                                        // and 10 are reported at 300 and 600 seconds. A task stays
                                        // in the list until its request succeeds, but
                                        // pendingTaskIds lets only its first match send a request.
                                        for (RewardTaskBean task : rewardTasks) {
                                            if (task.getTarget_num() * 60 <= elapsed) { // 判断任务是否完成
                                                // Saving at each match keeps a reached threshold
                                                // from being lost if the fragment pauses before the
                                                // request returns.
                                                SPUtils.getInstance().put("WelCountTime", elapsed);
                                                //完成/领取任务
                                                if (task.getTask_type() == 1) {
                                                    //完成任务
                                                    completeTask(task); // 调用完成任务的接口请求
                                                } else {
                                                    //领取任务
                                                    completeDailyTask(task); // 调用领取任务的接口请求
                                                }

                                            }
                                        }

                                    }
                                }
                            });
                        }

                        // The counters change after posting, so the UI runnable uses the copied
                        // values, not these.
                        remainingSeconds--;
                        elapsedSeconds++; //更新进度
                    } else {
                        // Countdown over: one last check runs with the current elapsedSeconds,
                        // which is one past the last shown value (601 in the example). Counting
                        // resumes only when showTasks starts a new timer.
                        cancel();
                        countingDown = false;
                        timerRunning = false;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 检查任务是否完成
                                    if (rewardTasks != null) {
                                        for (RewardTaskBean task : rewardTasks) {
                                            // Reads the field directly, since no further tick
                                            // changes it after cancel.
                                            if (task.getTarget_num() * 60 <= elapsedSeconds) { // 判断任务是否完成
                                                SPUtils.getInstance().put("WelCountTime", elapsedSeconds);
                                                //完成/领取任务
                                                if (task.getTask_type() == 1) {
                                                    //完成任务
                                                    completeTask(task); // 调用完成任务的接口请求
                                                } else {
                                                    //领取任务
                                                    completeDailyTask(task); // 调用领取任务的接口请求
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                else {
                    // 如果定时器应停止
                    cancel();
                    countingDown = false;
                    stopTimer();  // 停止定时器并清理
                }

            }
        }, 1000, 1000);
    }

    private void showRewardToast() {
        // Inflates the custom reward layout and shows it as a long toast.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.toast_rewardwelfare, null, false);
        SystemUtil.showMyToast(getActivity(), inflate, Toast.LENGTH_LONG);
    }

    private void completeDailyTask(RewardTaskBean task) {
        // Set.add returns false for an id that was already sent, so each task id is requested once
        // until queryWelfareTasks clears the set; a failed request keeps its id, so it is not
        // retried before then.
        if (!pendingTaskIds.add(task.getId())) return;
        // Sends the uid and the task's full description to the analytics error log before the
        // request.
        MobclickAgent.reportError(getActivity(),"uid:"+MainApplication.uid+"  bean:"+ task.toAllString());

        Map<String, Object> map = new HashMap<>();
        // Daily tasks are identified by task_id, while completeTask sends the task name as
        // task_key.
        map.put("task_id", task.getId());
        Map<String, Object> stringObjectMap = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().finishDailyTask(StringToolKit.map2RequestBody(stringObjectMap))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> bean) {
                        // While the query is subscribed, removing from the box delivers fresh
                        // results to showTasks, which restarts the timer with the remaining tasks.
                        taskBox.remove(task);
                        rewardTasks.remove(task);  // 移除已完成的任务
                        if (task.getIs_show()==1) {
                            //提示领取成功
                            showRewardToast();
                        }
                        // 检查是否还有其他任务（is_Show == 1）
                        boolean hasVisibleTasks = false;
                        for (RewardTaskBean t : rewardTasks) {
                            if (t.getIs_show() == 1) {
                                hasVisibleTasks = true;
                                break;
                            }
                        }
                        // If tasks remain but none is visible, only the views are hidden and the
                        // timer keeps running. If none remain, stopTimer saves elapsed seconds and
                        // the put of 0 then overwrites them, so the next task set starts at zero.
                        if (rewardTasks.size() >= 1) {
                            // 如果没有可见的任务，隐藏进度条
                            if (!hasVisibleTasks) {
                                proItem.setVisibility(View.GONE);
                                imgNewUser.setVisibility(View.GONE);
                            }
                        } else {
                            stopTimer();
                            proItem.setVisibility(View.GONE);
                            imgNewUser.setVisibility(View.GONE);
                            SPUtils.getInstance().put("WelCountTime", 0);
                        }

                    }

                    @Override
                    public void onError(MyResult<String> bean) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });



    }

    private void completeTask(RewardTaskBean task) {
        // Uses the same once-per-id guard and success handling as completeDailyTask; only the
        // endpoint and the key sent differ.
        if (!pendingTaskIds.add(task.getId())) return;
        MobclickAgent.reportError(getActivity(),"uid:"+MainApplication.uid+"  bean:"+ task.toAllString());

        Map<String, Object> map = new HashMap<>();
        map.put("task_key", StringToolKit.dealNullOrEmpty(task.getName()));
        Map<String, Object> stringObjectMap = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().finishTask(StringToolKit.map2RequestBody(stringObjectMap))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> bean) {
                        taskBox.remove(task);
                        rewardTasks.remove(task);  // 移除已完成的任务
                        if (task.getIs_show()==1) {
                            //提示领取成功
                            showRewardToast();
                        }
                        // 检查是否还有其他任务（is_Show == 1）
                        boolean hasVisibleTasks = false;
                        for (RewardTaskBean t : rewardTasks) {
                            if (t.getIs_show() == 1) {
                                hasVisibleTasks = true;
                                break;
                            }
                        }
                        if (rewardTasks.size() >= 1) {
                            // 如果没有可见的任务，隐藏进度条
                            if (!hasVisibleTasks) {
                                proItem.setVisibility(View.GONE);
                                imgNewUser.setVisibility(View.GONE);
                            }
                        } else {
                            stopTimer();
                            proItem.setVisibility(View.GONE);
                            imgNewUser.setVisibility(View.GONE);
                            SPUtils.getInstance().put("WelCountTime", 0);
                        }

                    }

                    @Override
                    public void onError(MyResult<String> bean) {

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
     * webView直接点击链接跳转到新的webView
     */
    private void loadWebPage() {
        // An existing WebView is reused and just pointed at url, so its bridge and client stay
        // attached.
        if (webView != null) {
            //  WebView 已经初始化过，更新 URL
            webView.loadUrl(url);
            return;
        }

        webView = new MyWebView(getActivity());
        //添加js监听
        JsSimpleBridge simpleBridge = new JsSimpleBridge(getActivity(), webView);
        // Pages call the bridge under the JavaScript name xnkk.
        webView.addJavascriptInterface(simpleBridge, "xnkk");
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Leftover children are cleared so only this WebView fills the container; -1 and -1 are
        // MATCH_PARENT for width and height.
        if (fl_web.getChildCount() > 0) {
            fl_web.removeAllViews();
        }
        fl_web.addView(webView, -1, -1);


        if (webView != null) {
            // Both overloads log the event and open the target through UIHelper.toWebTestActivity;
            // the request overload serves API 24 and up, the string one older systems. Returning
            // true keeps this WebView on its page.
            webView.setWebViewClient(new WebViewClient() {
                @TargetApi(24)
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    MobclickAgentUtils.onEvent("welfare_99_see_4_0_0");
                    String url = webResourceRequest.getUrl().toString();
                    UIHelper.toWebTestActivity(getActivity(), url);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    MobclickAgentUtils.onEvent("welfare_99_see_4_0_0");
                    String url = s;
                    UIHelper.toWebTestActivity(getActivity(), url);

                    return true;
                }


            });
            webView.loadUrl(url);

        }

    }


    /**
     * Leaves webView null and the container empty, so the next loadWebPage builds a fresh WebView;
     * destroy failures are ignored.
     */
    public void releaseWebView (){
        if (webView != null) {
            try {
                webView.removeAllViews(); // 移除所有子视图
                webView.destroyWebView();
                webView = null;
            } catch (Exception e) {
            }
        }
        if (fl_web!=null){
            fl_web.removeAllViews();
        }
    }

}
