/*
 * Plays a vertically paged feed of short videos through a player SDK and counts watch time toward
 * reward tasks kept in a local ObjectBox box. When the tab first becomes visible it requests page
 * 1 of the list and initialises the SDK. Each page that PagerLayoutManager selects or switches to
 * rebinds the one shared player to that page's views and plays its link. Hiding, pausing, sharing,
 * full screen and completion go through pausePlayback or onPlaybackCompleted, which stop the
 * one-second reward timer; resumePlayback restarts it from elapsedSeconds. The timer reports each
 * task whose target minutes are reached, and watched seconds persist under "VideoCountTime" across
 * pauses and restarts.
 */
package norrarel.xiaoyu.router.ui.video.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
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
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.SystemUtil;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.common.widget.smartui.VideoHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean_;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;
import norrarel.xiaoyu.router.ui.video.OnPageSelectedListener;
import norrarel.xiaoyu.router.ui.video.PagerLayoutManager;
import norrarel.xiaoyu.router.ui.video.adapter.VideoAdapter;
import norrarel.xiaoyu.router.ui.video.bean.VideoData;

/**
 * 视频tab页
 */

public class VideoFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Pages the RecyclerView one video at a time; its page callbacks, attached in
     * initRefreshAndAdapter, decide which item the player is bound to.
     */
    private PagerLayoutManager layoutManager;
    /**
     * Created once, by whichever of insertVideo or initRefreshAndAdapter runs first; later calls
     * hand it the same videoList and notify a full data change.
     */
    private VideoAdapter adapter;
    /**
     * Stays null until the first visible call; onPause, onResume and the visibility hint check it
     * first, because releasePlayer and initPlayer call it without a check.
     */
    private PPTVSdkMgr sdkMgr;
    /**
     * Together with seekBar and statusView, these are the current page's views; they are looked up
     * again on each page change so progress, time and the play/pause icon follow the playing item.
     */
    private TextView timeView;
    private SeekBar seekBar;
    private ImageView statusView;

    /**
     * Surface the SDK is bound to in initPlayer; it stays null until the first page is selected.
     */
    private PPTVVideoView videoView;
    // 播放器状态，5 表示播放完成
    private int playState = -1;

    /**
     * Adapter position of the playing video, -1 before any page is selected; insertVideo places
     * items relative to it, so with -1 an unknown video goes to index 0.
     */
    private int currentIndex = -1;

    @Override
    public void initViews() {
        // The vertical paging layout is installed before any data arrives, so the page listener
        // can be attached once the first list loads.
        layoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video2;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null && sdkMgr != null) {
            // The position is read before releasePlayer stops the SDK, so the next startPlayback
            // passes it as seekTime and playback resumes there; pausePlayback also stops the
            // reward timer and saves the watched seconds.
            seekTime = (int) sdkMgr.getRelTime();
            releasePlayer();
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible tab whose playback is stopped is restarted here; initPlayer already
        // schedules the reward timer, and the resumePlayback call after it cancels and replaces
        // that timer.
        if (userVisible && recyclerView != null && sdkMgr != null && !isPlaying) {
            initPlayer();
            resumePlayback();
            // the pause cancelled the task query with the timer
            loadRewardTasks();
        }
    }

    private boolean userVisible;
    private String playUrl;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Hiding the tab first captures the position, then pauses, which saves the reward seconds,
        // and releases the player.
        if (!isVisibleToUser && sdkMgr != null && recyclerView != null) {
            seekTime = (int) sdkMgr.getRelTime();
            pausePlayback();
            releasePlayer();
        }
        if (isVisibleToUser) {
            // First visible call: request page 1 and initialise the SDK with a cache directory on
            // external storage; if init throws, the method returns before playback, the guide or
            // task loading.
            if (sdkMgr == null) {
                loadVideoList();
                // SDK options are handed over as a single key=value string.
                String sdkParams = String.format("%s=%s", "tunnel", "3030");
                String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File
                                       .separatorChar + "pptv_video_sdk";
                try {
                    sdkMgr = PPTVSdkMgr.getInstance();
                    sdkMgr.setLogEnable(true);
                    sdkMgr.init(MainApplication.appInstance, null, sdkParams, mPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // isPlaying starts true, so on the first visible call this is skipped and playback
            // begins when onPageSelected fires after the list loads; later it restarts the player
            // released when the tab was hidden.
            if (sdkMgr != null && !isPlaying) {
                initPlayer();
                resumePlayback();
            }
            // The guide shows until "isNewVideo" is set to false, either by the guide countdown
            // finishing or by the first page switch. Opened straight on this tab, the hint comes
            // before the view exists; the guide then waits for the next time the tab is shown.
            if (guide != null && SPUtils.getInstance().getBoolean("isNewVideo", true)) {
                guide.setVisibility(View.VISIBLE);
                startGuideCountdown();
            }
            // Warns about mobile data each time the tab is shown.
            if (NetworkUtils.isMobileData()) {
                ToastUtils.showLong("正在使用流量播放，请注意流量用量");
            }
            // Subscribes again to the task query, because pausePlayback, through stopRewardTimer,
            // cancelled the subscription.
            loadRewardTasks();
        }
    }


    /**
     * SDK callbacks keep raw codes in playState (5 on completion, 10 on stop, 8 on pause, 7 on
     * start, or whatever onStatus passes) and update the progress views; completion and the time
     * text are posted with runOnUiThread so view work runs on the UI thread.
     */
    BasePlayerStatusListener playerListener = new PPTVPlayerStatusListener() {
        @Override
        public void onCompletion() {
            playState = 5;
            // getActivity is null once the fragment is detached, in which case the completion UI
            // update is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPlaybackCompleted();
                    }
                });
            }
        }

        @Override
        public void onStoped() {
            playState = 10;
        }


        @Override
        public void onPaused() {
            playState = 8;
        }

        @Override
        public void onStarted() {
            playState = 7;
        }

        @Override
        public void onProgressUpdate(int currentTime, final int duration) {
            int progress = seekBar != null ? seekBar.getProgress() : 0;
            // Progress is a percentage of the duration: 30 of 120 gives 25; the seek bar is only
            // set when the value changes.
            int newProgress = (int) (currentTime * 100.0f / duration);
            if (newProgress != progress && seekBar != null) {
                seekBar.setProgress(newProgress);
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeView != null) {
                            timeView.setText(StringToolKit.formatDownTime(currentTime));
                        }
                    }
                });
            }
        }

        @Override
        public void onStatus(int status) {
            // Any status code overwrites playState, so a later code replaces 5 and taps on the
            // video toggle play/pause again.
            playState = status;
        }
    };
    /**
     * Starts true so the first visible call doesn't run initPlayer before a page exists;
     * pausePlayback and onPlaybackCompleted clear it and resumePlayback sets it.
     */
    private boolean isPlaying = true;

    /**
     * Set by pull-to-refresh so the next successful load replaces videoList instead of appending
     * to it, and so a failed refresh doesn't decrement page.
     */
    private boolean refreshing = false;

    private ShareDialog shareDialog;

    /**
     * 1-based page number sent with each list request; load more increments it before the request
     * goes out.
     */
    private int page = 1;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    /**
     * Backing list shared with the adapter; every item listener indexes it by adapter position.
     */
    private List<VideoListBean> videoList = new ArrayList<>();
    /**
     * Last URL-encoded play link; it keeps its old value when encoding throws.
     */
    private String encodedUrl;
    /**
     * Item view reported by onPageSettled; releasePlayer resets its seek bar and time text before
     * the player moves on.
     */
    private View currentView;

    /**
     * Playback position handed to the next startPlayback as the seekTime parameter and reset to 0
     * there; being static, it is shared by every instance of this fragment.
     */
    public static int seekTime = 0;

    /**
     * 将视频插入到当前位置附近并滚动到该位置
     **/
    public void insertVideo(VideoListBean bean) {
        // Looks for an existing entry with the same id, so a known video is moved instead of added
        // twice.
        int index = -1;
        for (int i = 0; i < videoList.size(); i++) {
            if (bean.getId() == videoList.get(i).getId()) {
                index = i;
                break;
            }
        }
        int targetIndex = -1;
        // With currentIndex 3: an unknown video is inserted at 4; one found at 1 is removed, which
        // shifts the current video to 2, and reinserted at 3 right after it; one found at 6 moves
        // to 4; one at 3 stays.
        if (index < 0) {
            videoList.add(currentIndex + 1, bean);
            targetIndex = currentIndex + 1;
        } else if (index < currentIndex) {
            videoList.remove(index);
            videoList.add(currentIndex, bean);
            targetIndex = currentIndex;
        } else if (index == currentIndex) {
            targetIndex = currentIndex;
        } else {
            videoList.remove(index);
            videoList.add(currentIndex + 1, bean);
            targetIndex = currentIndex + 1;
        }
        // This method can run before any list load has succeeded, so it may be the one that builds
        // the adapter and its listeners.
        if (adapter == null) {
            adapter = new VideoAdapter(getContext(), videoList);
            adapter.setLikeClickListener(new VideoAdapter.LikeClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // A like is applied locally first: the flag flips, the count moves by one and
                    // the icon changes; then the new flag is sent, and nothing from the reply is
                    // written back.
                    MobclickAgentUtils.onEvent("svid_laud_4_0_0");
                    ImageView iv = view.findViewById(R.id.iv_dianzan);
                    TextView tv = view.findViewById(R.id.tv_dianzan);
                    VideoListBean videoListBean = videoList.get(position);
                    if (videoListBean == null) {
                        return;
                    }
                    if (videoListBean.getIs_laud() == 1) {
                        videoListBean.setIs_laud(0);
                        videoListBean.setLaud_num(videoListBean.getLaud_num() - 1);
                        iv.setImageResource(R.drawable.ic_dianzan_unselected);
                    } else {
                        videoListBean.setIs_laud(1);
                        videoListBean.setLaud_num(videoListBean.getLaud_num() + 1);
                        iv.setImageResource(R.drawable.ic_dianzan_selected);
                    }
                    tv.setText(videoListBean.getLaud_num() + "");
                    submitLaud(videoList.get(position).getId(), videoList.get(position).getIs_laud());
                }
            });
            adapter.setShareClickListener(new VideoAdapter.ShareClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    MobclickAgentUtils.onEvent("svid_share_4_0_0");
                    // This pauses the SDK and marks playback paused through pausePlayback, which
                    // also stops the reward timer.
                    pausePlayback();
                    if (statusView != null) {
                        statusView.setVisibility(View.VISIBLE);
                    }
                    // pausePlayback never calls the SDK, so the player itself is paused here.
                    sdkMgr.pause();
                    VideoListBean videoListBean = videoList.get(position);
                    if (videoListBean == null) {
                        return;
                    }
                    if (getActivity().isFinishing()) {// 防止activity没启动好就弹框，引起崩溃。
                        return;
                    }
                    if (shareDialog != null && shareDialog.isShowing()) {//防止重复弹出
                        return;
                    }
                    shareDialog = null;
                    shareDialog = new ShareDialog(getActivity(), StringToolKit.dealNullOrEmpty(videoListBean
                            .getSingleTitle()), StringToolKit.dealNullOrEmpty(videoListBean.getIntroduction()),
                                                         "", StringToolKit.dealNullOrEmpty(videoListBean
                                                                     .getShare_url()), 1);
                    shareDialog.show();
                }
            });
            adapter.setFullScreenClickListener(new VideoAdapter.FullScreenClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    MobclickAgentUtils.onEvent("svid_fullsc_4_0_0");
                    // Passes the current position, duration and play link to the full-screen
                    // screen, then pauses and releases the player on this page.
                    UIHelper.toVideoScreenActivity(getContext(), (int) sdkMgr.getRelTime(), (int) sdkMgr
                                                                                                         .getDuration(),
                                                          videoList.get(position).getSDKplayLink());
                    pausePlayback();
                    releasePlayer();
                }
            });
            adapter.setVideoClickListener(new VideoAdapter.VideoClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // After completion a tap on the video does nothing; replay goes through the
                    // status icon listener set in initPlayer.
                    if (playState == 5) {
                        return;
                    }
                    if (isPlaying) {
                        MobclickAgentUtils.onEvent("svid_pause_4_0_0");
                        pausePlayback();
                        sdkMgr.pause();
                    } else {
                        MobclickAgentUtils.onEvent("svid_play_4_0_0");
                        resumePlayback();
                        sdkMgr.resume();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Items were added or moved in videoList, so the adapter is told the whole data set
            // changed.
            adapter.setVideoList(videoList);
            adapter.notifyDataSetChanged();
        }
        // Shows the target position worked out above.
        recyclerView.scrollToPosition(targetIndex);
    }

    /**
     * Requests the current page on an IO thread and handles the reply on the main thread;
     * AutoDispose ties the subscription to this fragment's lifecycle.
     */
    private void loadVideoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Request parameters pass through StringToolKit.MapSercet before being turned into the
        // request body.
        Map<String, Object> map1 = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().videolists(StringToolKit.map2RequestBody(map1))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<VideoData>>(getContext()) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MyResult<VideoData> videoDataMyResult) {
                        // The list is cleared only once a refresh succeeds, so a failed refresh
                        // keeps the old items on screen.
                        if (refreshing) {
                            videoList.clear();
                        }
                        refreshing = false;
                        // Both are finished because this one callback serves pull-to-refresh and
                        // load more alike.
                        swiprefresh.finishRefresh(true);
                        swiprefresh.finishLoadmore(true);
                        if (videoDataMyResult != null) {
                            VideoData data = videoDataMyResult.getData();
                            if (data != null && data.getData() != null) {
                                videoList.addAll(data.getData());
                            }
                            // Runs after every successful load, setting up the refresh layout
                            // again and notifying the adapter of the grown list.
                            initRefreshAndAdapter();
                        }
                    }

                    @Override
                    public void onError(MyResult<VideoData> videoDataMyResult) {
                        onVideoListFailed();
                    }

                    @Override
                    public void onFail(Throwable o) {
                        onVideoListFailed();
                    }
                });
    }

    private void onVideoListFailed() {
        // A failed load more undoes its increment so the next try asks for the same page: page 3
        // failing drops back to 2 and the next load more requests 3 again; a failed refresh leaves
        // page at 1.
        if (!refreshing && page > 1) {
            page--;
        }
        refreshing = false;
        swiprefresh.finishRefresh(false);
        swiprefresh.finishLoadmore(false);
    }



    private void initRefreshAndAdapter() {
        // Header, footer and listener are set again on each successful load.
        swiprefresh.setRefreshHeader(new VideoHeader(getActivity()));
        swiprefresh.setEnableOverScrollDrag(false);// 禁用刷新、加载更多越界拖动功能
        swiprefresh.setEnableOverScrollBounce(false);// 禁用刷新、加载更多越界回弹动画功能
        // Load more stays off while the list doesn't fill the screen; automatic load more is on
        // once it does.
        swiprefresh.setEnableLoadmoreWhenContentNotFull(false);

        swiprefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request; onVideoListFailed lowers it again if the
                // request fails.
                page++;
                loadVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // 下拉刷新
                refreshing = true;
                loadVideoList();
            }
        });
        // Same adapter setup as in insertVideo; whichever runs first builds the adapter, and later
        // calls only refresh its data.
        if (adapter == null) {
            adapter = new VideoAdapter(getContext(), videoList);
            adapter.setLikeClickListener(new VideoAdapter.LikeClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    MobclickAgentUtils.onEvent("svid_laud_4_0_0");
                    ImageView iv = view.findViewById(R.id.iv_dianzan);
                    TextView tv = view.findViewById(R.id.tv_dianzan);
                    VideoListBean videoListBean = videoList.get(position);
                    if (videoListBean == null) {
                        return;
                    }
                    if (videoListBean.getIs_laud() == 1) {
                        videoListBean.setIs_laud(0);
                        videoListBean.setLaud_num(videoListBean.getLaud_num() - 1);
                        iv.setImageResource(R.drawable.ic_dianzan_unselected);
                    } else {
                        videoListBean.setIs_laud(1);
                        videoListBean.setLaud_num(videoListBean.getLaud_num() + 1);
                        iv.setImageResource(R.drawable.ic_dianzan_selected);
                    }
                    tv.setText(videoListBean.getLaud_num() + "");
                    submitLaud(videoList.get(position).getId(), videoList.get(position).getIs_laud());
                }
            });
            adapter.setShareClickListener(new VideoAdapter.ShareClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    MobclickAgentUtils.onEvent("svid_share_4_0_0");
                    pausePlayback();
                    if (statusView != null) {
                        statusView.setVisibility(View.VISIBLE);
                    }
                    // pausePlayback never calls the SDK, so the player is paused here before the
                    // dialog opens.
                    sdkMgr.pause();
                    VideoListBean videoListBean = videoList.get(position);
                    if (videoListBean == null) {
                        return;
                    }
                    if (shareDialog != null && shareDialog.isShowing()) {//防止重复弹出
                        return;
                    }
                    shareDialog = null;
                    shareDialog = new ShareDialog(getActivity(), StringToolKit.dealNullOrEmpty(videoListBean
                            .getSingleTitle()), StringToolKit.dealNullOrEmpty(videoListBean.getIntroduction()),
                                                         "", StringToolKit.dealNullOrEmpty(videoListBean
                                                                     .getShare_url()), 1);
                    shareDialog.show();
                }
            });
            adapter.setFullScreenClickListener(new VideoAdapter.FullScreenClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    MobclickAgentUtils.onEvent("svid_fullsc_4_0_0");
                    UIHelper.toVideoScreenActivity(getContext(), (int) sdkMgr.getRelTime(), (int) sdkMgr
                                                                                                         .getDuration(),
                                                          videoList.get(position).getSDKplayLink());
                    pausePlayback();
                    releasePlayer();
                }
            });
            adapter.setVideoClickListener(new VideoAdapter.VideoClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    if (playState == 5) {
                        return;
                    }
                    if (isPlaying) {
                        MobclickAgentUtils.onEvent("svid_pause_4_0_0");
                        pausePlayback();
                        sdkMgr.pause();
                    } else {
                        MobclickAgentUtils.onEvent("svid_play_4_0_0");
                        resumePlayback();
                        sdkMgr.resume();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setVideoList(videoList);
            adapter.notifyDataSetChanged();
        }
        // Set again on each load; it binds the player to whichever page the layout manager
        // reports.
        layoutManager.setOnPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position, View view) {
                // Reloading the list (load more) lays the current page out again; the same video
                // on the same page keeps playing.
                if (position == currentIndex && TextUtils.equals(playUrl, videoList.get(position).getSDKplayLink())) {
                    return;
                }
                // A new page resets the seek position so the video starts from the beginning,
                // looks up that page's views and moves the player over.
                playUrl = videoList.get(position).getSDKplayLink();
                seekTime = 0;
                currentIndex = position;
                videoView = view.findViewById(R.id.video);
                statusView = view.findViewById(R.id.status);
                seekBar = view.findViewById(R.id.seekbar);
                timeView = view.findViewById(R.id.time);
                // Release has to come first: it resets the previous page's controls through
                // currentView and unbinds the SDK from the old video view before initPlayer binds
                // the new one.
                releasePlayer();
                initPlayer();
            }

            @Override
            public void onPageSwitched(int position, boolean isNext, View view) {
                // Only a different position rebinds the player, in the same way as onPageSelected;
                // currentIndex is updated after initPlayer has started playback.
                if (currentIndex != position) {
                    videoView = view.findViewById(R.id.video);
                    statusView = view.findViewById(R.id.status);
                    seekBar = view.findViewById(R.id.seekbar);
                    timeView = view.findViewById(R.id.time);
                    playUrl = videoList.get(position).getSDKplayLink();
                    releasePlayer();
                    initPlayer();
                    currentIndex = position;
                }
                SPUtils.getInstance().put("isNewVideo", false);
                if (guide != null) guide.setVisibility(View.GONE);
            }

            @Override
            public void onPageSettled(boolean isVis, int position, View view) {
                // Kept so releasePlayer can reset this item's seek bar and time once playback
                // moves elsewhere.
                currentView = view;
            }
        });
    }


    /**
     * Sends the video id and the new like flag (1 liked, 0 not, as toggled by the like listener);
     * every callback is empty, so the local count stays as toggled whatever the server answers.
     */
    private void submitLaud(int vid, int laud) {
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("vid", vid);
        tasks.put("type", laud);
        Map<String, Object> params = StringToolKit.MapSercet(tasks);
        HttpManager.getApiStoresSingleton().laud(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(MyResult<String> stringMyResult) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onSuccess(MyResult<String> stringMyResult) {

                    }
                });
    }


    @BindView(R.id.pro_item)
    RelativeLayout pro_item;
    @BindView(R.id.pro_read)
    CircleProgressView pro_read;
    @BindView(R.id.guide)
    ImageView guide;
    /**
     * Task whose target sets the progress maximum: the shown task with the largest target, or the
     * largest of all tasks when none is shown.
     */
    private RewardTaskBean activeTask; //当前的task
    /**
     * Tasks from the last query result; each timer tick checks them against the watched seconds,
     * and a successful finish removes a task from this list.
     */
    private List<RewardTaskBean> rewardTasks;
    @BindView(R.id.rewardtime)
    TextView rewardtime;

    /**
     * Box of reward tasks, taken from the application's store when the fragment object is
     * constructed.
     */
    private Box<RewardTaskBean> rewardBox = MainApplication.appInstance.getBoxStore().boxFor(RewardTaskBean.class);//奖励任务
    /**
     * stopRewardTimer cancels these subscriptions, so after a pause the task query stops updating
     * until loadRewardTasks runs again on resume or the next visible call.
     */
    private DataSubscriptionList subscriptions = new DataSubscriptionList();

    /**
     * 计时
     **/
    private boolean countingDown = false;
    /**
     * One-second Timer for watch time; scheduleRewardTimer replaces it, and stopRewardTimer
     * cancels it and persists elapsedSeconds.
     */
    private Timer countTimer = null;
    /**
     * Seconds left to the active target; the tick that finds it below 0 cancels its task.
     */
    private int remainSeconds = 0;
    /**
     * Seconds watched toward the target, seeded from the stored VideoCountTime; resumePlayback
     * restarts the count from this value.
     */
    private int elapsedSeconds = 0;
    /**
     * Active target in seconds; before any task is loaded it is 0, so resumePlayback schedules a
     * timer with 0 remaining that updates once and then cancels itself.
     */
    private int totalSeconds = 0;
    /**
     * Read by each tick; when false the tick cancels itself and calls stopRewardTimer.
     */
    private boolean countRunning = false;
    // 已发出完成请求的任务id，避免每秒重复请求
    private final Set<Integer> pendingTaskIds = new HashSet<>();
    /**
     * Non-null while the guide countdown runs, which keeps a second countdown from starting.
     */
    private Timer guideTimer = null;
    /**
     * Ticks left before the guide hides; it goes back to 3 when the countdown ends.
     */
    private int guideCountdown = 3;


    private void loadRewardTasks() {
        // Cancelling first leaves a single observer on the query, and clearing pendingTaskIds lets
        // tasks be reported again, including ones whose earlier request failed.
        subscriptions.cancel();
        pendingTaskIds.clear();
        // Matches tasks whose target_type is 1 or whose type is 5; results are delivered on the
        // main thread.
        rewardBox.query()
                .equal(RewardTaskBean_.target_type, 1)
                .or()
                .equal(RewardTaskBean_.type, 5)
                .build()
                .subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver() {
                    @Override
                    public void onData(Object data) {
                        handleRewardList((List<RewardTaskBean>) data);
                    }

                    public void handleRewardList(List<RewardTaskBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            updateRewardTasks(beans);
                        } else {
                            // No matching tasks: the stored watch time is set to 0, so the next
                            // task loaded starts counting from zero.
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }

                    }
                });
    } //获取视频时长任务

    private void updateRewardTasks(List<RewardTaskBean> rewardTasks) {
        // Example: shown tasks of 10 and 20 minutes plus a hidden one of 30 pick the 20-minute
        // task, show the progress item and set a maximum of 1200 seconds; with none shown, the
        // 30-minute task is picked, the maximum is 1800 and the item stays hidden.
        this.rewardTasks = rewardTasks;
        if (pro_item != null) pro_item.setVisibility(View.GONE);
        activeTask = null;
        if (rewardTasks != null && rewardTasks.size() > 0) {
            int target = 0;
            for (RewardTaskBean rewardTaskBean : rewardTasks) {
                // target starts at 0 and must be exceeded, so a task with target_num 0 or less is
                // never picked.
                if (rewardTaskBean.getTarget_num() > target && rewardTaskBean.getIs_show() == 1) {
                    target = rewardTaskBean.getTarget_num();
                    activeTask = rewardTaskBean;
                    if (pro_item != null) pro_item.setVisibility(View.VISIBLE);
                }
            }
            // activeTask is reset at the start of this method, so this fallback runs whenever no
            // shown task was chosen.
            if (activeTask == null) {
                //没有显示的任务时取目标最大的任务
                for (RewardTaskBean taskBean : rewardTasks) {
                    if (taskBean.getTarget_num() > target) {
                        target = taskBean.getTarget_num();
                        activeTask = taskBean;
                    }
                }
                if (pro_read != null) pro_read.setMax(target * 60);
                if (activeTask != null) {//分钟转为秒，开始计时
                    // Both branches count from the stored VideoCountTime toward the target in
                    // seconds; 300 stored seconds against a 20-minute task leave 900.
                    startRewardTimer(SPUtils.getInstance().getInt("VideoCountTime"), activeTask.getTarget_num() * 60);
                }
            } else {
                if (pro_read != null) pro_read.setMax(target * 60);
                resumeRewardTimer(SPUtils.getInstance().getInt("VideoCountTime"), activeTask.getTarget_num() * 60);
            }
        }
    }


    /** 重新开始计时**/
    private void resumeRewardTimer(int elapsed, int total) {
        scheduleRewardTimer(elapsed, total);
    }

    private void startRewardTimer(int elapsed, int total) {
        scheduleRewardTimer(elapsed, total);
    }

    private void stopRewardTimer() {
        // Also cancels the task-query subscription. Watched seconds are saved only when a timer
        // existed and elapsedSeconds is above 0, so a zero count never overwrites the stored
        // value.
        subscriptions.cancel();
        if (countTimer != null) {
            countTimer.cancel();
            countRunning = false;
            countTimer = null;
            if (elapsedSeconds > 0) {
                SPUtils.getInstance().put("VideoCountTime", elapsedSeconds);
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    private void scheduleRewardTimer(int elapsed, int total) {
        // Only one Timer exists at a time: the old one is cancelled before the new one is made.
        if (this.countTimer != null) {
            this.countTimer.cancel();
            this.countRunning = false;
            this.countTimer = null;
        }

        this.countTimer = new Timer();

        // Example: elapsed 300 and total 1200 give remain 900; the first tick, one second later,
        // shows 900 left and 300 watched, and ticks go on until remain drops below 0.
        remainSeconds = total - elapsed;
        elapsedSeconds = elapsed;
        totalSeconds = total;

        this.countRunning = true;
        // Ticks run on the Timer's own thread; the counters change there, while view updates are
        // posted to the UI thread.
        this.countTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (VideoFragment.this.countRunning) {
                    if (VideoFragment.this.remainSeconds >= 0) {
                        // 先取出本次的计数，界面更新读这两个值
                        final int remain = VideoFragment.this.remainSeconds;
                        final int watched = VideoFragment.this.elapsedSeconds;
                        if (VideoFragment.this.getActivity() != null) {
                            VideoFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pro_read != null)
                                        pro_read.setProgress(watched);//已经观看的进度
                                    if (rewardtime != null)
                                        rewardtime
                                                .setText(StringToolKit.formatDownTime(remain));//倒计时秒
                                    if (rewardTasks != null) {
                                        for (RewardTaskBean rewardTaskBean : rewardTasks) {
                                            // This is checked on every tick while a reached task
                                            // remains in rewardTasks (onSuccess removes it), but
                                            // pendingTaskIds lets only the first match send a
                                            // finish request.
                                            if (rewardTaskBean.getTarget_num() * 60 <= watched) {
                                                // task_type 1 is finished by name through
                                                // finishTask; every other type goes by id through
                                                // finishDailyTask.
                                                if (rewardTaskBean.getTask_type() == 1) {
                                                    finishRewardTask(rewardTaskBean);
                                                } else {
                                                    finishDailyRewardTask(rewardTaskBean); //每日任务上报
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        // The counters move after the snapshot, so the posted update shows the
                        // values from before this tick.
                        VideoFragment.this.remainSeconds -= 1;
                        VideoFragment.this.elapsedSeconds += 1;
                    } else {
                        // Past the target this task cancels itself; the Timer object stays in
                        // countTimer until it is replaced or stopped.
                        this.cancel();
                        VideoFragment.this.countingDown = false;
                    }
                } else {
                    // Reached when countRunning was cleared while this task was still scheduled;
                    // stopRewardTimer then cancels the Timer and saves the count.
                    this.cancel();
                    VideoFragment.this.countingDown = false;
                    stopRewardTimer();
                }
            }
        }, 1000, 1000);
    }


    //新手引导
    private void startGuideCountdown() {
        // A countdown already running is left alone, so repeated visible calls don't stack timers.
        if (guideTimer != null) {
            return;
        }
        if (this.guideTimer == null) {
            this.guideTimer = new Timer();
        }
        this.guideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting from 3, the first three ticks count down to 0 and the fourth hides the
                // guide, about four seconds after the start.
                if (VideoFragment.this.guideCountdown > 0) {
                    VideoFragment.this.guideCountdown -= 1;
                } else {
                    FragmentActivity activity = getActivity();
                    // 页面已关闭（主页面退出）时不再回主线程
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (guide != null) guide.setVisibility(View.GONE);
                            SPUtils.getInstance().put("isNewVideo", false);
                        }
                    });
                    // The counter is reset and the timer field cleared, so a later call can start
                    // a fresh countdown.
                    VideoFragment.this.guideCountdown = 3;
                    this.cancel();
                    VideoFragment.this.guideTimer = null;
                }
            }
        }, 1000, 1000);

    }

    private void finishDailyRewardTask(final RewardTaskBean task) {
        // pendingTaskIds.add returns false for an id already sent, so the ticks past a target send
        // at most one request per task until loadRewardTasks clears the set.
        if (!pendingTaskIds.add(task.getId())) return;
        // Sends the user id and the task's contents to analytics as an error report before making
        // the request.
        MobclickAgent.reportError(getActivity(),"uid:"+ MainApplication.uid+"  bean:"+task.toAllString());
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("task_id", task.getId());
        Map<String, Object> params = StringToolKit.MapSercet(tasks);
        HttpManager.getApiStoresSingleton().finishDailyTask(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MyResult<String> task1) {
                        //完成任务后移除该任务
                        rewardBox.remove(task);
                        rewardTasks.remove(task);
                        if (task.getIs_show() == 1) {
                            showRewardToast();
                        }
                        // If tasks remain, the progress item hides when none of them is shown; if
                        // none remain, stopRewardTimer saves the count, and the stored count is
                        // then overwritten with 0.
                        if (rewardTasks.size() >= 1) {
                            boolean is_show_exist = false;
                            for (RewardTaskBean task0 : rewardTasks) {
                                if (task0.getIs_show() == 1) {
                                    is_show_exist = true;
                                    break;
                                }
                            }
                            if (!is_show_exist) {
                                pro_item.setVisibility(View.GONE);
                            }

                        } else {
                            stopRewardTimer();
                            pro_item.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }

                    // Failures do nothing and leave the id in pendingTaskIds, so this task isn't
                    // sent again until loadRewardTasks runs.
                    @Override
                    public void onError(MyResult<String> stringMyResult) {

                    }

                    @Override
                    public void onFail(Throwable o) {

                    }
                });

    } //完成每日任务

    private void finishRewardTask(final RewardTaskBean task) {
        // Same flow as finishDailyRewardTask, except the task is identified by its name, sent as
        // task_key, instead of its id.
        if (!pendingTaskIds.add(task.getId())) return;
        MobclickAgent.reportError(getActivity(),"uid:"+ MainApplication.uid +"  bean:"+task.toAllString());
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("task_key", StringToolKit.dealNullOrEmpty(task.getName()));
        Map<String, Object> params = StringToolKit.MapSercet(tasks);
        HttpManager.getApiStoresSingleton().finishTask(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MyResult<String> task1) {
                        //完成任务后移除该任务
                        rewardBox.remove(task);
                        rewardTasks.remove(task);
                        if (task.getIs_show() == 1) {
                            showRewardToast();
                        }
                        // As in the daily path, the timer stops and the count resets only when the
                        // last task is gone.
                        if (rewardTasks.size() >= 1) {
                            boolean is_show_exist = false;
                            for (RewardTaskBean task : rewardTasks) {
                                if (task.getIs_show() == 1) {
                                    is_show_exist = true;
                                    break;
                                }
                            }
                            if (!is_show_exist) {
                                pro_item.setVisibility(View.GONE);
                            }

                        } else {
                            stopRewardTimer();
                            pro_item.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }

                    @Override
                    public void onError(MyResult<String> stringMyResult) {

                    }

                    @Override
                    public void onFail(Throwable o) {

                    }
                });

    } //完成任务

    private void showRewardToast() {
        // Inflates the reward layout and shows it as a long custom toast.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_rewardvideo, null, false);
        SystemUtil.showMyToast(getActivity(), view, Toast.LENGTH_LONG);
    }


    //视频播放
    private void pausePlayback() {
        // Only sets state, stops the reward timer and shows the pause icon; callers that need the
        // SDK paused call it themselves.
        isPlaying = false;
        stopRewardTimer();
        if (statusView == null) {
            return;
        }
        statusView.setImageResource(R.drawable.ic_video_pause);
        statusView.setVisibility(View.VISIBLE);
    }

    private void resumePlayback() {
        isPlaying = true;
        // Continues from the seconds already counted toward the same total, so a pause doesn't
        // lose watch time.
        scheduleRewardTimer(elapsedSeconds, totalSeconds);
        if (statusView == null) {
            return;
        }
        statusView.setVisibility(View.INVISIBLE);
    }

    private void onPlaybackCompleted() {
        // Shows the replay icon; a tap on it then calls replay, because playState is 5.
        isPlaying = false;
        stopRewardTimer();
        if (statusView == null) {
            return;
        }
        statusView.setImageResource(R.drawable.ic_video_replay);
        statusView.setVisibility(View.VISIBLE);
    }

    private void initPlayer() {
        // Binds the SDK to the current videoView and listener, then starts playback at seekTime;
        // the seek bar and status icon listeners below all act on the shared sdkMgr.
        sdkMgr.initVideoView(getContext(), videoView, null);
        sdkMgr.setOnPlayerStatusListener(playerListener);
        startPlayback();

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // After completion the seek bar is disabled; replay from the status
                            // icon enables it again.
                            if (playState == 5) {
                                seekBar.setEnabled(false);
                            }
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            MobclickAgentUtils.onEvent("svid_roll_4_0_0");
                            int percent = seekBar.getProgress();
                            // The seek target is the progress percentage of the duration: 40
                            // percent of 200000 gives 80000, in the units getDuration returns.
                            int seekTime = (int) (sdkMgr.getDuration() * (percent / 100.0f));
                            sdkMgr.seek(seekTime);
                        }
                    });
        }

        if (statusView != null) {
            statusView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (playState == 5) {
                                // Replay restarts the finished video along with the reward timer.
                                sdkMgr.replay();
                                resumePlayback();
                                seekBar.setEnabled(true);
                            } else {
                                if (isPlaying) {
                                    pausePlayback();
                                    sdkMgr.pause();
                                } else {
                                    resumePlayback();
                                    sdkMgr.resume();
                                }
                            }
                        }
                    });
        }
    }

    private void releasePlayer() {
        // currentView is null until a page has settled; in that case only the SDK is stopped.
        if (currentView != null) {
            SeekBar seekBar = currentView.findViewById(R.id.seekbar);
            TextView time = currentView.findViewById(R.id.time);
            seekBar.setProgress(0);
            time.setText("00:00");
        }
        // Stops and unbinds the SDK, so initPlayer must run before anything plays again.
        sdkMgr.stop(false);
        sdkMgr.unInitVideoView();
    }


    private void startPlayback() {
        // resumePlayback sets isPlaying and restarts the reward timer before the SDK is asked to
        // play.
        resumePlayback();
        //播放地址需要先做URL编码
        try {
            // The link is URL-encoded as UTF-8 because it travels as one value inside the
            // key=value parameter string built below.
            encodedUrl = URLEncoder.encode(playUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with seekTime 42 the string holds the encoded link under encodeurl followed by
        // seekTime=42.
        String seekParam = String.format("%s=%s&%s=%s", "encodeurl", encodedUrl, "seekTime", seekTime);
        // Reset right after use so the next video starts at 0 unless a pause captures a new
        // position.
        seekTime = 0;
        LogUtils.iTag("video2fragment:play", playUrl);
        try {
            // A play failure is only printed; the views below still switch to the playing state.
            sdkMgr.play(getContext(), seekParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
        if (seekBar != null) {
            seekBar.setEnabled(true);
        }
    }

}
