/*
 * Shows a vertically paged list of short videos and tracks watch time toward reward tasks. A
 * LittleVideoPresenter supplies the list and is given the position to play when scrolling settles.
 * play() then wraps the matching video holder in a PlayerContainer, and its PlayerCallback tracks
 * the current holder. Reward tasks come from an ObjectBox query, and runCountdown ticks once a
 * second on a Timer, updating the progress ring and submitting each task whose minute target the
 * elapsed seconds have reached. Elapsed seconds are saved under the preference key VideoCountTime
 * when stopCountdown runs and when a task is reached, so pauses and visibility changes go through
 * pausePlayback and resumePlayback to keep the player and the countdown in step.
 */
package norrarel.xiaoyu.router.ui.video.haotu;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.selmedex.nativesdk.common.adapter.MultiAdapter;
import com.umeng.analytics.MobclickAgent;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.ad.core.littlevideo.LittleVideoAdViewHolder;
import com.draralio.sdk.ui.littlevideo.LittleClickListener;
import com.draralio.sdk.ui.littlevideo.LittleVideoContract;
import com.draralio.sdk.ui.littlevideo.LittleVideoPresenter;
import com.draralio.sdk.ui.littlevideo.LittleVideoViewHolder;
import com.draralio.sdk.uibase.mvp.BasePresenter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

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
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.SystemUtil;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean_;
import norrarel.xiaoyu.router.ui.video.feed.PlayerContainer;

/**
 * Serves as the presenter's view (LittleVideoContract.View), as the click target of every video
 * holder and as the adapter's attach/detach listener.
 */
public class HTNewVideoFragment extends BaseFragment implements LittleClickListener, LittleVideoContract.View, MultiAdapter.OnViewWindowListener {
    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mVideoRv)
    RecyclerView mVideoRv;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.pro_item)
    RelativeLayout pro_item;
    @BindView(R.id.pro_read)
    CircleProgressView pro_read;
    @BindView(R.id.rewardtime)
    TextView rewardtime;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Holds the video and ad holder types; the RecyclerView is given loadMoreAdapter, which wraps
     * this one, so change notifications go to the wrapper.
     */
    private MultiAdapter adapter;//普通视频Adapter
    private LinearLayoutManager layoutManager;
    /**
     * Player of the video now on screen; play() releases it before replacing it, and the stop,
     * pause and reset helpers act on it only when it is non-null.
     */
    private PlayerContainer player;
    private Handler handler;
    private LittleVideoContract.Presenter presenter;
    private LoadMoreView loadMoreView;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Starts true so that onResume restarts playback only after pausePlayback or releaseTimers has
     * cleared it.
     */
    private boolean resumed = true;
    /**
     * Mirrors the last setUserVisibleHint value; play() and PlayerCallback refuse to play while it
     * is false.
     */
    private boolean fragmentVisible;
    /**
     * Set by the first visible hint, which plays position 0; later visible hints resume instead.
     */
    private boolean started;
    /**
     * Holder whose play icon pausePlayback and resumePlayback toggle; set by onClick and by each
     * new PlayerCallback.
     */
    private LittleVideoViewHolder.InnerViewHolder currentHolder;
    /**
     * Latest query result; each countdown tick scans it, and successful submissions remove from
     * it.
     */
    private List<RewardTaskBean> rewardTasks;
    /**
     * Task whose target sizes the progress ring and the countdown.
     */
    private RewardTaskBean currentReward;
    /**
     * Reads MainApplication.appInstance when the fragment is constructed, so the application must
     * already be set up.
     */
    private Box<RewardTaskBean> rewardBox = MainApplication.appInstance.getBoxStore().boxFor(RewardTaskBean.class);
    /**
     * Holds the ObjectBox query subscription; both loadRewardTasks and stopCountdown cancel it.
     */
    private DataSubscriptionList subscriptions = new DataSubscriptionList();
    private boolean countdownRunning = false;
    /**
     * Timer thread for the countdown; runCountdown replaces it and stopCountdown cancels it.
     */
    private Timer countTimer = null;
    /**
     * Seconds left until targetSeconds; a tick that finds it below zero cancels the task.
     */
    private int remainingSeconds = 0;
    /**
     * Seconds watched so far, seeded from the saved preference or kept across pauses;
     * resumePlayback restarts from it.
     */
    private int elapsedSeconds = 0;
    /**
     * Target in seconds (target_num times 60), kept so resumePlayback can restart the same
     * countdown.
     */
    private int targetSeconds = 0;
    /**
     * Cleared together with cancelling countTimer; a tick that finds it false cancels itself and
     * calls stopCountdown.
     */
    private boolean timerActive = false;
    // 已发出完成请求的任务id，避免每秒重复请求
    private final Set<Integer> pendingTaskIds = new HashSet<>();

    /**
     * Non-null while the guide timer runs, which keeps startGuideTimer from starting a second one.
     */
    private Timer guideTimer = null;
    /**
     * Ticks left before the guide is hidden; reset to 3 when it fires.
     */
    private int guideCountdown = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_htvideo;
    }

    /**
     * Casts to LittleVideoContract.Presenter, so a presenter of any other type throws
     * ClassCastException here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((LittleVideoContract.Presenter) presenter);
    }

    public void bindPresenter(LittleVideoContract.Presenter presenter) {

    }

    /**
     * Builds the paged list: PagerSnapHelper makes each fling settle on a single item,
     * MultiAdapter renders video and ad holders, and LoadMoreAdapter wraps it with a footer and a
     * preload count of 2.
     */
    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(getContext());
        mVideoRv.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mVideoRv);

        // Hides the full-screen loading view at start; showError and the retry listener show it
        // again.
        mLoadingView.dismiss();

        adapter = new MultiAdapter();
        LittleVideoViewHolder littleVideoViewHolder = new LittleVideoViewHolder();
        littleVideoViewHolder.setLittleClickListener(this);
        adapter.register(littleVideoViewHolder);
        adapter.register(new LittleVideoAdViewHolder());

        loadMoreView = new LoadMoreView(getContext());
        loadMoreAdapter = new LoadMoreAdapter(adapter, loadMoreView);
        loadMoreAdapter.setPreLoadNum(2);

        handler = new Handler();

        // Uses getActivity() and falls back to _mActivity from BaseFragment.
        if (getActivity() != null) {
            presenter = new LittleVideoPresenter(getActivity(), this);
        } else if (_mActivity != null) {
            presenter = new LittleVideoPresenter(_mActivity, this);
        }

        // Order matters: the presenter must exist and have run onCreate before getList is read
        // here and before setListeners wires callbacks that call it.
        presenter.onCreate();
        adapter.set(presenter.getList());
        mVideoRv.setAdapter(loadMoreAdapter);
        setListeners();
    }

    /**
     * Pauses the video, then pausePlayback stops the countdown, saving elapsed seconds, and shows
     * the current holder's play icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the page is shown and a pause happened; resumed starts true, so the
        // first onResume does nothing.
        if (fragmentVisible && !resumed) {
            pausePlayer();
            resumePlayback();
            // the pause cancelled the task query with the countdown
            loadRewardTasks();
        }
    }

    /**
     * Releases the player and stops the countdown, which saves the elapsed seconds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetPlayer();
        releaseTimers();
    }

    /**
     * Drives playback from page visibility: on show it plays or resumes, shows the first-use
     * guide, warns on mobile data and reloads tasks; on hide it pauses the player and the
     * countdown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.fragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // A hint can arrive before the views are bound; without the RecyclerView nothing can
            // play, so the rest waits for a later hint.
            if (mVideoRv == null) return;
            if (!started) {
                started = true;
                // The first show plays position 0; play posts the actual start 50 ms later.
                play(0);
            } else {
                pausePlayer();
                resumePlayback();
            }
            // isNewVideo defaults to true and only the guide timer sets it false, so the guide
            // keeps appearing until the timer has once hidden it.
            if (SPUtils.getInstance().getBoolean("isNewVideo", true)) {
                if (guide != null)
                    guide.setVisibility(View.VISIBLE);

                startGuideTimer();
            }
            if (NetworkUtils.isMobileData()) {
                ToastUtils.showLong("正在使用流量播放，请注意流量用量");
            }
            loadRewardTasks();
        } else {
            stopPlayer();
            pausePlayback();
        }
    }

    /**
     * Restarts the task query: cancelling the previous subscription keeps a single observer, and
     * clearing pendingTaskIds lets reached tasks be submitted again. The query matches target_type
     * 1 or type 5; ObjectBox delivers the current result on the main thread and delivers again
     * after the box changes, so removing a task after a successful submission can deliver a new
     * result.
     */
    private void loadRewardTasks() {
        subscriptions.cancel();
        pendingTaskIds.clear();
        rewardBox.query().equal(RewardTaskBean_.target_type, 1)
                .or()
                .equal(RewardTaskBean_.type, 5)
                .build().subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<RewardTaskBean>>() {
                    @Override
                    public void onData(List<RewardTaskBean> o) {
                        List<RewardTaskBean> beans = o;
                        handleQueryResult(beans);
                    }

                    public void handleQueryResult(List<RewardTaskBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            showRewardTasks(beans);
                        } else {
                            // With no tasks the saved watch time is reset to 0, so a later task
                            // starts counting from zero.
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }
                });
    }

    /**
     * Picks the task that drives the countdown: the visible (is_show 1) task with the largest
     * target_num, or else the largest target_num of any task, with the progress item left hidden.
     * The first task to reach a maximum wins ties, and a target_num of 0 or less is never picked.
     * Example: visible 3 and hidden 10 give a 180-second target; only hidden 2 and 4 give 240
     * seconds with no progress item. Either way counting resumes from the saved VideoCountTime.
     */
    private void showRewardTasks(List<RewardTaskBean> beans) {
        rewardTasks = beans;
        if (pro_item != null)
            pro_item.setVisibility(View.GONE);
        currentReward = null;
        if (beans != null && beans.size() > 0) {
            int max = 0;
            for (RewardTaskBean bean : beans) {
                // Reports every task through MobclickAgent.reportError.
                MobclickAgent.reportError(getContext(), "setShowReward uid:" + MainApplication.uid + " RewardTaskBean bean:" + bean.toAllString());
                if (bean.getTarget_num() > max && bean.getIs_show() == 1) {
                    max = bean.getTarget_num();
                    currentReward = bean;
                    if (pro_item != null)
                        pro_item.setVisibility(View.VISIBLE);
                }
            }
            if (currentReward == null) {
                for (RewardTaskBean bean : beans) {
                    if (bean.getTarget_num() > max) {
                        max = bean.getTarget_num();
                        currentReward = bean;
                    }
                }
                // max is still 0 here, so the loop above found the largest target_num over all
                // tasks; if none is positive, the ring max becomes 0 and no countdown starts.
                if (pro_read != null)
                    pro_read.setMax(max * 60);
                if (currentReward != null) {
                    restartCountdown(SPUtils.getInstance().getInt("VideoCountTime"), currentReward.getTarget_num() * 60);
                }
            } else {
                if (pro_read != null)
                    pro_read.setMax(max * 60);
                startCountdown(SPUtils.getInstance().getInt("VideoCountTime"), currentReward.getTarget_num() * 60);
            }
        }
    }

    /**
     * Both this and restartCountdown pass their arguments to runCountdown unchanged; callers
     * differ only in whether a visible task was found.
     */
    private void startCountdown(int seconds, int max) {
        runCountdown(seconds, max);
    }

    private void restartCountdown(int seconds, int max) {
        runCountdown(seconds, max);
    }

    /**
     * Also cancels the task query, so code that stops the countdown must call loadRewardTasks to
     * watch tasks again, as onResume does. The save happens only when a timer existed, and an
     * elapsed count of 0 leaves the stored value unchanged.
     */
    private void stopCountdown() {
        subscriptions.cancel();
        if (countTimer != null) {
            countTimer.cancel();
            timerActive = false;
            countTimer = null;
            if (elapsedSeconds > 0)
                SPUtils.getInstance().put("VideoCountTime", elapsedSeconds);
        }
    }

    /**
     * Replaces any running timer and counts from seconds toward max on the Timer thread, once a
     * second after a one-second delay. remainingSeconds is clamped at 0, so a saved count past the
     * target still gets one tick. Example: seconds 290 and max 300 give ticks showing 10 down to 0
     * while elapsed goes from 290 to 300, and the next tick cancels the task. A max of 0, as when
     * resumePlayback runs before any task has loaded, gives a single tick.
     */
    private void runCountdown(int seconds, int max) {
        if (countTimer != null) {
            countTimer.cancel();
            timerActive = false;
            countTimer = null;
        }
        countTimer = new Timer();
        remainingSeconds = max - seconds;
        if (remainingSeconds < 0) remainingSeconds = 0;
        elapsedSeconds = seconds;
        targetSeconds = max;
        timerActive = true;
        countTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timerActive) {
                    if (remainingSeconds >= 0) {
                        // 先取出本次的计数，界面更新和任务检查读这两个值
                        final int remain = remainingSeconds;
                        final int elapsed = elapsedSeconds;
                        // Without an activity the tick still advances the counters but draws
                        // nothing and submits nothing.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pro_read != null)
                                        pro_read.setProgress(elapsed);
                                    if (rewardtime != null)
                                        rewardtime.setText(StringToolKit.formatDownTime(remain));
                                    if (rewardTasks != null) {
                                        for (RewardTaskBean bean : rewardTasks) {
                                            // target_num is scaled by 60 to match the seconds
                                            // counter, e.g. 5 gives 300. A reached task matches
                                            // on every tick until its success callback removes it
                                            // from rewardTasks, but pendingTaskIds lets only the
                                            // first match submit it; a failed one is retried the
                                            // next time loadRewardTasks runs.
                                            if (bean.getTarget_num() * 60 <= elapsed) {
                                                SPUtils.getInstance().put("VideoCountTime", elapsed);
                                                // Task type 1 is finished by name through
                                                // finishTask; every other type is finished by id
                                                // through finishDailyTask.
                                                if (bean.getTask_type() == 1)
                                                    finishRewardTask(bean);
                                                else
                                                    finishDailyRewardTask(bean);
                                            }
                                        }
                                    }
                                }
                            });
                        remainingSeconds--;
                        elapsedSeconds++;
                    } else {
                        // cancel() stops this TimerTask only; countTimer stays non-null until the
                        // next runCountdown or stopCountdown.
                        cancel();
                        countdownRunning = false;
                    }
                } else {
                    cancel();
                    countdownRunning = false;
                    stopCountdown();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Submits a reached task of type 1, identified by its name as task_key, at most once per
     * loadRewardTasks run. The request runs on the io scheduler, reports on the main thread and is
     * disposed with the fragment's lifecycle, so a later result is not delivered. On success the
     * task leaves the box and rewardTasks; the progress item hides when no visible task remains,
     * and when no task remains the countdown stops and the saved count returns to 0.
     */
    private void finishRewardTask(final RewardTaskBean bean) {
        // Set.add returns false for an id already submitted, so later ticks for the same task
        // return here.
        if (!pendingTaskIds.add(bean.getId())) return;
        MobclickAgent.reportError(getActivity(), "uid:" + MainApplication.uid + "  bean:" + bean.toAllString());
        Map<String, Object> map = new HashMap<>();
        map.put("task_key", StringToolKit.dealNullOrEmpty(bean.getName()));
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().finishTask(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        rewardBox.remove(bean);
                        rewardTasks.remove(bean);
                        if (bean.getIs_show() == 1)
                            showRewardToast();
                        // With tasks left the countdown keeps running toward currentReward; the
                        // ring hides only if none of them is visible.
                        if (rewardTasks.size() >= 1) {
                            boolean hasVisible = false;
                            for (RewardTaskBean task : rewardTasks) {
                                if (task.getIs_show() == 1) {
                                    hasVisible = true;
                                    break;
                                }
                            }
                            if (!hasVisible && pro_item != null)
                                pro_item.setVisibility(View.GONE);
                        } else {
                            stopCountdown();
                            if (pro_item != null)
                                pro_item.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onError(MyResult<String> result) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Same flow as finishRewardTask, but the task is sent by its id as task_id to finishDailyTask;
     * it handles every task_type other than 1.
     */
    private void finishDailyRewardTask(final RewardTaskBean bean) {
        if (!pendingTaskIds.add(bean.getId())) return;
        MobclickAgent.reportError(getActivity(), "uid:" + MainApplication.uid + "  bean:" + bean.toAllString());
        Map<String, Object> map = new HashMap<>();
        map.put("task_id", bean.getId());
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().finishDailyTask(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        rewardBox.remove(bean);
                        rewardTasks.remove(bean);
                        if (bean.getIs_show() == 1)
                            showRewardToast();
                        if (rewardTasks.size() >= 1) {
                            boolean hasVisible = false;
                            for (RewardTaskBean task : rewardTasks) {
                                if (task.getIs_show() == 1) {
                                    hasVisible = true;
                                    break;
                                }
                            }
                            if (!hasVisible && pro_item != null)
                                pro_item.setVisibility(View.GONE);
                        } else {
                            stopCountdown();
                            if (pro_item != null)
                                pro_item.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onError(MyResult<String> result) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Inflates the reward toast layout and shows it through SystemUtil for Toast.LENGTH_LONG;
     * nothing is shown without an activity.
     */
    private void showRewardToast() {
        View slideToast = LayoutInflater.from(getContext()).inflate(R.layout.toast_rewardvideo, null, false);
        if (getActivity() != null)
            SystemUtil.showMyToast(getActivity(), slideToast, Toast.LENGTH_LONG);
    }

    /**
     * Connects user actions to the presenter: pull-to-refresh, the footer click and the loading
     * view's retry each call loadData with different flags, and a settled scroll picks the video
     * to play.
     */
    private void setListeners() {
        adapter.setViewWindowListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(false, true);
            }
        });

        loadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                if (loadMoreView != null)
                    loadMoreView.show(LoadMoreView.Type.LOADING);
                presenter.loadData(false, false);
            }
        });

        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                if (mLoadingView != null)
                    mLoadingView.show();
                presenter.loadData(true, true);
            }
        });

        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {

            @Override
            public void load(int whichLoad) {
                // 1: loading, 2: no more data, 3: hide the footer
                switch (whichLoad) {
                    case 1: {
                        if (loadMoreView != null)
                            loadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    }
                    case 2: {
                        if (loadMoreView != null)
                            loadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    }
                    case 3: {
                        if (loadMoreView != null)
                            loadMoreView.dismiss();
                        break;
                    }
                }
            }

            @Override
            public void onLoadMoreRequested() {
                presenter.loadData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return presenter.hasMoreData();
            }

            // A null presenter list counts as no data.
            @Override
            public boolean noData() {
                return presenter.getList() == null || presenter.getList().size() <= 0;
            }
        });

        adapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View rootView, RecyclerView.ViewHolder holder, int position) {
            }
        });

        mVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With PagerSnapHelper the list comes to rest on one page, so the last completely
                // visible item is the page on screen; it is NO_POSITION (-1) when no item is fully
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    presenter.playVideo(lastVisiblePosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner and refreshes the load-more wrapper, which also covers the
     * footer; handler, created in initViews, runs the refresh after the current message instead of
     * inside the caller.
     */
    @Override
    public void notifyDataChanged() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadMoreAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showError(LoadingView.Type code) {
        // A null code is shown as NONET.
        if (mLoadingView != null)
            mLoadingView.show(code == null ? LoadingView.Type.NONET : code);
    }

    /**
     * Resumes the countdown at once, then after 50 ms, if the page is still visible, releases the
     * previous player and plays the holder at position. When that position has no holder yet, the
     * holder at layout position 0 is used; an ad holder is not played, and the old player stays
     * released.
     */
    @Override
    public void play(final int position) {
        if (fragmentVisible) {
            resumePlayback();
            if (mVideoRv != null) {
                mVideoRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragmentVisible) return;
                        resetPlayer();
                        if (mVideoRv == null) return;
                        RecyclerView.ViewHolder holder = mVideoRv.findViewHolderForAdapterPosition(position);
                        if (holder == null) holder = mVideoRv.findViewHolderForPosition(0);
                        if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
                            LittleVideoViewHolder.InnerViewHolder innerHolder = (LittleVideoViewHolder.InnerViewHolder) holder;
                            MediaInfo mediaInfo = innerHolder.mediaInfo;
                            player = new PlayerContainer(innerHolder.playerLayout, innerHolder.stillLayout);
                            // The PlayerCallback constructor makes innerHolder the currentHolder.
                            player.play(mediaInfo, new PlayerCallback(innerHolder));
                        }
                    }
                }, 50);
            }
        }
    }

    /**
     * RecyclerView throws IllegalStateException when notified while it computes layout, so in that
     * case the change is posted to run afterwards.
     */
    @Override
    public void notifyItemChange(final int position) {
        if (mVideoRv != null) {
            if (!mVideoRv.isComputingLayout()) {
                loadMoreAdapter.notifyItemChanged(position);
            } else if (mVideoRv != null) {
                mVideoRv.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAdapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }

    /**
     * Calls pause on the player; most callers follow it with pausePlayback, which handles the
     * countdown and the icon.
     */
    private void stopPlayer() {
        if (player != null) player.pause();
    }

    /**
     * Marks playback paused for onResume, stops and saves the countdown, and shows the current
     * holder's play icon.
     */
    private void pausePlayback() {
        resumed = false;
        stopCountdown();
        if (currentHolder != null)
            currentHolder.play.setVisibility(View.VISIBLE);
    }

    /**
     * Calls resume on the player; each caller follows it with resumePlayback.
     */
    private void pausePlayer() {
        if (player != null) player.resume();
    }

    /**
     * Restarts the countdown from the in-memory elapsedSeconds and targetSeconds rather than the
     * saved preference, and hides the play icon.
     */
    private void resumePlayback() {
        resumed = true;
        runCountdown(elapsedSeconds, targetSeconds);
        if (currentHolder != null)
            currentHolder.play.setVisibility(View.GONE);
    }

    /**
     * Releases the player; play() calls it before creating the next PlayerContainer, and
     * onDestroyView calls it on teardown.
     */
    private void resetPlayer() {
        if (player != null) player.release();
    }

    /**
     * Same as pausePlayback without the icon change.
     */
    private void releaseTimers() {
        resumed = false;
        stopCountdown();
    }

    /**
     * Reports each video item as shown when it attaches; ad items are not reported.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
            YLReport.instance().reportVideoShow(((LittleVideoViewHolder.InnerViewHolder) holder).mediaInfo);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * Toggles the tapped video: if it is playing, both player and countdown pause, otherwise both
     * resume. The holder becomes currentHolder even when there is no player, in which case nothing
     * else happens.
     */
    @Override
    public void onClick(LittleVideoViewHolder.InnerViewHolder innerVH) {
        currentHolder = innerVH;
        if (player != null)
            if (player.isPlaying()) {
                stopPlayer();
                pausePlayback();
            } else {
                pausePlayer();
                resumePlayback();
            }
    }

    /**
     * Hides the guide about four seconds after the start: three ticks count guideCountdown from 3
     * to 0, and the fourth hides the guide on the UI thread and saves isNewVideo as false. The
     * task then resets the count and clears guideTimer, so a later call can start it again.
     */
    private void startGuideTimer() {
        if (guideTimer != null)
            return;
        if (guideTimer == null)
            guideTimer = new Timer();
        guideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (guideCountdown > 0) {
                    guideCountdown--;
                } else {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (guide != null)
                                            guide.setVisibility(View.GONE);
                                        SPUtils.getInstance().put("isNewVideo", false);
                                    }
                                });
                    guideCountdown = 3;
                    cancel();
                    guideTimer = null;
                }
            }
        }, 1000, 1000);
    }

    /**
     * Receives player events for one holder; creating one also makes that holder currentHolder.
     */
    public class PlayerCallback implements UserCallback {

        public PlayerCallback(LittleVideoViewHolder.InnerViewHolder innerHolder) {
            currentHolder = innerHolder;
        }

        @Override
        public boolean event(int eventCode, PlayData playData, int playType) {
            // If the page was hidden in the meantime, the player is paused and the event is
            // otherwise ignored.
            if (!fragmentVisible) {
                stopPlayer();
                return false;
            }
            switch (eventCode) {
                case 1:
                case 2:
                case 8:
                case 9:
                    // Codes 1, 2, 8 and 9 hide the still image over the player.
                    if (currentHolder != null)
                        currentHolder.stillLayout.setVisibility(View.GONE);
                    break;

                // Code 6 plays currentHolder's media again with this same callback.
                case 6:
                    if (player != null) player.play(currentHolder.mediaInfo, this);
                    break;
            }
            // Returns false for every event.
            return false;
        }
    }
}
