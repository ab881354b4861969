/*
 * Runs a full-screen vertical feed of short videos and ads that snaps one item at a time, and runs
 * two watch-time rewards beside it. A presenter owns the item list and loading. This fragment
 * binds the adapter, applies the presenter's change notifications, and plays the item that settles
 * fully on screen through a single PlayerContainer. While playback runs, a ValueAnimator counts
 * coins up from the server total, and a one-second Timer advances a task clock whose seconds are
 * saved in SharedPreferences. Lifecycle, visibility and hidden-state callbacks gate both through
 * canPlay, pausing, saving and resuming them together.
 */
package norrarel.xiaoyu.router.ui.video.feed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.selmedex.nativesdk.common.adapter.MultiAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.ui.ad.core.littlevideo.LittleVideoAdViewHolder;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.comment.CommentManagerHelper;
import com.draralio.sdk.ui.comment.CommentUtil;
import com.draralio.sdk.ui.comment.FragmentUtil;
import com.draralio.sdk.ui.comment.list.CommentFragment;
import com.draralio.sdk.ui.configs.AdVideoCallback;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.configs.ShareCallback;
import com.draralio.sdk.ui.littlevideo.LittleVideoContract;
import com.draralio.sdk.ui.littlevideo.LittleVideoViewHolder;
import com.draralio.sdk.uibase.mvp.BasePresenter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.user.YLUser;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.SystemUtil;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean_;
import norrarel.xiaoyu.router.ui.common.bean.VideoAllCoinBean;

/**
 * Serves as the view side of the little-video contract and as the adapter's attach/detach
 * listener, so the presenter pushes list changes and play requests in here and the adapter reports
 * holders entering the window.
 */
public class LittleVideoFragment extends Fragment implements LittleVideoContract.View, MultiAdapter.OnViewWindowListener {

    private Context context;
    private RecyclerView recyclerView;
    private MultiAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreView loadMoreView;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private Handler handler;
    private LinearLayoutManager layoutManager;
    private View commentContainer;
    /**
     * Holds the list passed in through the "list" argument; after it goes to presenter.setList,
     * every position lookup in this class reads presenter.getList() instead.
     */
    private ArrayList list;
    /**
     * Created in onActivityCreated and cast to LittleVideoPresenterImpl wherever like handling is
     * needed, so a different implementation would fail those casts.
     */
    private LittleVideoContract.Presenter presenter;
    private UserCallback userCallback;
    private ShareCallback shareCallback;
    /**
     * Mirrors the last onHiddenChanged value and is one of the four conditions checked by canPlay.
     */
    private boolean hidden;
    private LittleVideoConfig config;
    /**
     * Adapter position targeted by the current or pending player; play compares it with the
     * requested position so the same media is not restarted.
     */
    private int playPosition;
    /**
     * The only live player; play releases it before creating a new one, and it is null between
     * release and the delayed holder lookup.
     */
    private PlayerContainer player;
    private boolean resumed;//fragment实现生命周期播放
    /**
     * Starts true so that playback is not blocked before, or without, any setUserVisibleHint call.
     */
    private boolean visibleHint = true;


    private SVGAImageView svgaImage;
    private ImageView guideImage;
    private RelativeLayout rewardLayout;
    private CircleProgressView progressView;
    private TextView rewardTimeText;

    /**
     * Counts delayed retries in play when no holder exists yet for playPosition; it is reset to 0
     * only after a player is created.
     */
    private int playRetryCount = 0;
    /**
     * Set to 2 when a video or ad starts and to 3 on pause; the coin update listener drops frames
     * while it is 3, and loadVideoCoins starts counting only when it is 2.
     */
    private int playState = 0;


    private TextView coinsText;
    private ValueAnimator coinAnimator;
    /**
     * Last floored value shown by the coin animator; because the animation starts at totalReward,
     * currentCoins minus totalReward is the amount submitted as earned.
     */
    private float currentCoins = 0;
    /**
     * -1 means the server total has not been loaded, or was reset after a successful submit; the
     * animation and submit paths all require it to be at least 0.
     */
    private int totalReward = -1;
    /**
     * Coins added per animator run; the animator's end value is clamped to 1000.
     */
    private float coinsStep = 30;
    private List<RewardTaskBean> rewardTasks;
    /**
     * Milliseconds, but startCoinAnimation doubles it, so each 30-coin run lasts 60 seconds, that
     * is half a coin per second.
     */
    private long coinsInterval = 30 * 1000;
    /**
     * ObjectBox box of reward tasks, taken from the application's store when the fragment instance
     * is constructed.
     */
    private Box<RewardTaskBean> rewardBox = MainApplication.getBoxStore().boxFor(RewardTaskBean.class);
    /**
     * Holds the single task-query subscription; observeRewardTasks cancels it before subscribing
     * again, and stopRewardTimer cancels it too.
     */
    private DataSubscriptionList subscriptions = new DataSubscriptionList();
    /**
     * Starts at 0, so when the scroll listener settles on item 0 it does not call playVideo for
     * the item the initial load already plays.
     */
    private int lastPlayedPosition = 0;
    private int visiblePosition;

    private Timer newVideoTimer = null;
    /**
     * Number of one-second ticks the guide overlay survives before the final tick hides it; reset
     * to 3 once it has run out.
     */
    private int newVideoCountdown = 3;

    private Timer rewardTimer = null;
    /**
     * Reward clock state: remaining and elapsed seconds are advanced on the Timer's background
     * thread and read by runnables posted to the UI thread.
     */
    private int remainingSeconds = 0;
    private int elapsedSeconds = 0;
    private int targetSeconds = 0;
    private boolean rewardFinished = false;
    private boolean rewardTiming = false;
    // 已发出完成请求的任务id，避免每秒重复请求
    private final Set<Integer> pendingTaskIds = new HashSet<>();

    /**
     * Casts whatever presenter arrives to the little-video contract type, so a presenter of any
     * other type throws ClassCastException here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((LittleVideoContract.Presenter) presenter);
    }

    public void bindPresenter(LittleVideoContract.Presenter presenter) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; onActivityCreated casts it to Activity to build the presenter.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before setListeners, because setListeners registers on the adapter,
        // loadMoreView and refreshLayout that bindViews creates.
        View parent = inflater.inflate(R.layout.fragment_htvideo, container, false);
        bindViews(parent);
        setListeners();
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in the constructor, so notifyDataChanged relies on this step
        // having run before the presenter reports changes.
        handler = new Handler();
        presenter = new LittleVideoPresenterImpl((Activity) context, this);
        // An optional ArrayList under the "list" argument seeds the presenter before the first
        // load; any other type is ignored.
        if (getArguments() != null) {
            Object obj = getArguments().get("list");
            if (obj != null && obj instanceof ArrayList) {
                list = (ArrayList) obj;
                presenter.setList(list);
            }
        }
        // Data loading starts first, then the adapter receives the presenter's list, and the
        // adapter is attached last, wrapped in the load-more adapter that adds the footer.
        presenter.loadData(true, true);
        adapter.set(presenter.getList());
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public void notifyDataChanged() {
        // The refresh spinner stops at once, while the full data-set notification is posted
        // through the handler so it runs after the current call returns.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyItemChange(int position) {
        if (recyclerView != null) {
            // RecyclerView rejects change notifications made during a layout pass, so that case is
            // posted to run afterwards. For example, with 10 items and position 3 the immediate
            // path marks 7 items changed (3 to 9); the posted path subtracts one more and marks 6;
            // both keep at least 1.
            if (!recyclerView.isComputingLayout()) {
                int count = presenter.getList().size() - position;
                count = count < 1 ? 1 : count;
                loadMoreAdapter.notifyItemRangeChanged(position, count);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int count = presenter.getList().size() - 1 - position;
                        count = count < 1 ? 1 : count;
                        loadMoreAdapter.notifyItemRangeChanged(position, count);
                    }
                });
            }
        }
    }

    @Override
    public void notifyItemInsert(int position) {
        if (recyclerView != null) {
            // Same layout-pass rule as notifyItemChange: an insert reported during layout is
            // posted to run after it.
            if (!recyclerView.isComputingLayout()) {
                loadMoreAdapter.notifyItemInserted(position);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAdapter.notifyItemInserted(position);
                    }
                });
            }
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
        // A null type is treated as NONET. With items already on screen, a network failure only
        // changes the footer, so the list stays usable; otherwise the full-screen loading view
        // takes the type and the list is hidden unless the type is DISMISS. Every NONET case also
        // shows the failure toast.
        if (loadingView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            if (type == null) {
                type = LoadingView.Type.NONET;
            }
            if (!presenter.getList().isEmpty() && LoadingView.Type.NONET == type) {
                loadMoreView.show(LoadMoreView.Type.NONET);
            } else {
                loadingView.show(type);
                if (!LoadingView.Type.DISMISS.equals(type)) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
            if (LoadingView.Type.NONET == type) {
                ToastUtil.show(context, R.string.yl_ub_fail_data);
            }
        }
    }

    @Override
    public void play(int position) {
        // Requests are dropped while canPlay is false or when no position was found (-1).
        if (!canPlay() || position == -1) return;
        // Returns early only when the player already holds the very MediaInfo object at that
        // position, so calls that repeat on the same item do not restart playback.
        if (playPosition == position && presenter.getList().size() > playPosition) {
            Object data = presenter.getList().get(playPosition);
            if (data instanceof MediaInfo && player != null && player.getMedia() == data) {
                return;
            }
        }
        playPosition = position;
        releasePlayer();
        // Release happens at once, but the holder lookup waits 50 ms, giving the RecyclerView time
        // to lay out the item being scrolled to or inserted.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position 0 is replaced by the last completely visible item, which is -1 if no
                // item is fully visible; in that case no holder is found.
                if (playPosition == 0) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm != null) {
                        playPosition = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
                    }
                }
                //先按 adapter 位置获取 viewholder, 如果获取不到再使用 deprecated api
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(playPosition);
                // The adapter-position lookup misses holders whose adapter position is not yet
                // resolved, so the layout-position lookup is tried next.
                if (viewHolder == null) {
                    viewHolder = recyclerView.findViewHolderForPosition(playPosition);
                }
                if (viewHolder instanceof LittleVideoViewHolder.InnerViewHolder) {
                    LittleVideoViewHolder.InnerViewHolder holder = (LittleVideoViewHolder.InnerViewHolder) viewHolder;
                    MediaInfo mediaInfo = holder.mediaInfo;
                    // Builds the player on the holder's player and still-image layouts; the mobile
                    // listener forwards the player's mobile-network prompt state to the holder.
                    player = new PlayerContainer(holder.playerLayout, holder.stillLayout);
                    //播放器移动网络的监听。
                    player.setMobileListener(new PlayerView.OnMobileListener() {
                        @Override
                        public void isMobileShow(boolean isMobileShow) {
                            holder.isMobileShow(isMobileShow);
                        }
                    });
                    player.play(mediaInfo, new PlaybackListener(holder));
                    // Reset only here, so after five consecutive misses later calls get no retries
                    // until one play succeeds.
                    playRetryCount = 0;
                } else if (viewHolder == null && playRetryCount < 5) {
                    //最多重试 5次
                    playRetryCount += 1;
                    // Re-entering play passes the same-position check because the player was just
                    // released, and each retry waits another 50 ms, so all retries together span
                    // about 250 ms.
                    play(playPosition);
                }
            }
        }, 50);
        // Preloading the next item is requested right away, independent of whether the delayed
        // lookup finds a holder.
        presenter.preload(position + 1);
    }

    private boolean canPlay() {
        // Playback and reward counting need all four conditions: resumed, user-visible hint,
        // attached-and-shown, and not hidden.
        return resumed && visibleHint && isVisible() && !hidden;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Each time a video holder enters the window, its like state is rechecked for the
        // MediaInfo stored in the heart view's tag, and the result is written back into that
        // holder.
        if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
            LittleVideoViewHolder.InnerViewHolder holder1 = (LittleVideoViewHolder.InnerViewHolder) holder;
            ((LittleVideoPresenterImpl) presenter).checkLikeStatus((MediaInfo) holder1.heart.getTag(), holder.getAdapterPosition(), new VideoListModel.LikeListener() {
                @Override
                public void onLikeChanged(int position, MediaInfo info) {
                    holder1.updateInfo(info);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    public class PlaybackListener implements UserCallback {

        /**
         * Each listener is bound to the holder whose player it serves, so view changes hit that
         * item even after the list scrolls.
         */
        private final LittleVideoViewHolder.InnerViewHolder holder;

        public PlaybackListener(LittleVideoViewHolder.InnerViewHolder holder) {
            this.holder = holder;
        }

        /**
         * A registered userCallback sees every event first; if it consumes one, none of the
         * handling below runs. Unconsumed events always return false.
         */
        @Override
        public boolean event(int what, PlayData playData, int extra) {
            boolean isConsume = false;
            if (userCallback != null) {
                isConsume = userCallback.event(what, playData, extra);
            }
            if (isConsume) return true;
            switch (what) {
                case 1:
                    // Pauses a player that reports this event while the fragment cannot play, for
                    // example after it was hidden during the 50 ms lookup delay.
                    if (!canPlay()) pausePlayback();
                    break;
                case 2:
                    // Hides the play icon and resumes the coin counter from whichever is larger,
                    // the server total or the coins already shown. For example, with totalReward
                    // 120 and currentCoins 135, a new animator would run 135 to 165; if one
                    // already exists it is only resumed.
                    holder.play.setVisibility(View.GONE);
                    playState = 2;
                    if (totalReward >= 0) {
                        if (totalReward >= currentCoins) {
                            startCoinAnimation(totalReward, totalReward + coinsStep, coinsInterval);
                        } else {
                            startCoinAnimation(currentCoins, currentCoins + coinsStep, coinsInterval);
                        }
                    }
                    break;
                case 3:
                    // The same state as a user pause: the coin listener stops updating and the
                    // animator and SVGA image pause.
                    playState = 3;
                    pauseAnimations();
                    break;
                case 6:
                    //循环播放
                    playState = 6;
                    // Restarts the same media so the item loops; playState stays 6, which the coin
                    // listener does not treat as paused.
                    if (player != null) player.replay();
                    break;
                case 9:
                    // Removes the still cover; event 11 does the same only when the nested
                    // PlayData code is 3.
                    holder.stillLayout.setVisibility(View.GONE);
                    break;
                case 11:
                    if (3 == playData.getWhat()) {
                        holder.stillLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    }


    private void bindViews(View view) {
        // Looks up every view used later, configures the list, builds the adapter and its holders,
        // installs ad callbacks, and sizes the comment panel. Anything later code dereferences
        // without a null check must be assigned here.
        svgaImage = (SVGAImageView) view.findViewById(R.id.svga);
        guideImage = (ImageView) view.findViewById(R.id.guide);
        rewardLayout = (RelativeLayout) view.findViewById(R.id.pro_item);
        progressView = (CircleProgressView) view.findViewById(R.id.pro_read);
        rewardTimeText = (TextView) view.findViewById(R.id.rewardtime);


        coinsLayout = (LinearLayout) view.findViewById(R.id.ll_coins);
        coinsText = (TextView) view.findViewById(R.id.coins);
        CommonUtils.setTypeface(coinsText);


        commentContainer = view.findViewById(R.id.parent_comment);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);

        // Vertical list with fixed size and two items prefetched, so the next video's holder is
        // usually bound before it scrolls in.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(2);
        // The snap helper settles each fling on one item, and the scroll listener reads the fully
        // visible position only after scrolling goes idle.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.dismiss();
        adapter = new MultiAdapter();
        // A holder supplied through the LittleVideoConfig singleton takes precedence; the default
        // holder is used only when none was set.
        LittleVideoViewHolder littleVideoHolder = LittleVideoConfig.getInstance().getViewHolder();
        if (null == littleVideoHolder) {
            littleVideoHolder = new LittleVideoViewHolder();
        }
        littleVideoHolder.setLayoutManager(layoutManager);
        // Opening comments shows the container and replaces its content with a new CommentFragment
        // for the clicked video's id.
        littleVideoHolder.setCommentListener(new LittleVideoViewHolder.LittleVideoCommentListener() {
            @Override
            public void onClickComment(MediaInfo info) {
                commentContainer.setVisibility(View.VISIBLE);
                CommentFragment commentFragment = CommentFragment.newInstance(info.getVideo_id());
                FragmentUtil.replace(R.id.parent_comment, getFragmentManager(), commentFragment);
            }
        });

        littleVideoHolder.setOnLikeViewListener(new LittleVideoViewHolder.OnLikeViewListener() {
            @Override
            public void onSingleClick(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
                    LittleVideoViewHolder.InnerViewHolder holder1 = (LittleVideoViewHolder.InnerViewHolder) holder;
                    if (!CommentManagerHelper.canBack(getFragmentManager())) return;
                    if (player == null || holder1.play == null) return;
                    if (player.isPlaying()) {
                        holder1.play.setVisibility(View.VISIBLE);
                        player.pause();

                    } else {
                        holder1.play.setVisibility(View.GONE);
                        player.resume();
                    }
                }

            }

            @Override
            public void onDoubleClick(MediaInfo mediaInfo, LittleVideoViewHolder.InnerViewHolder holder, int position) {

                // Double taps change the like only for logged-in users, and the presenter's result
                // refreshes the holder.
                if (mediaInfo == null) return;
                if (YLUser.getInstance().isLogin()) {
                    ((LittleVideoPresenterImpl) presenter).toggleLike(mediaInfo, position, new VideoListModel.LikeListener() {

                        @Override
                        public void onLikeChanged(int position, MediaInfo info) {
                            holder.updateInfo(info);
                        }
                    });
                }
            }
        });
        littleVideoHolder.setHeartListener(new LittleVideoViewHolder.LittleVideoLikeListener() {
            @Override
            public void onClickLike(MediaInfo mediaInfo, LittleVideoViewHolder.InnerViewHolder holder, int position) {
                // Shows the expected result at once through a fresh MediaInfo carrying only the
                // flipped flag and adjusted count (liked with 10 shows unliked with 9), then lets
                // the presenter's result overwrite it.
                if (null != mediaInfo) {
                    MediaInfo info = new MediaInfo();
                    if (mediaInfo.isLike()) {
                        info.setIsLike(0);
                        info.setLike_num(mediaInfo.getLike_num() - 1);
                    } else {
                        info.setIsLike(1);
                        info.setLike_num(mediaInfo.getLike_num() + 1);
                    }
                    holder.updateInfo(info);
                    ((LittleVideoPresenterImpl) presenter).toggleLike(mediaInfo, position, new VideoListModel.LikeListener() {

                        @Override
                        public void onLikeChanged(int position, MediaInfo info) {
                            holder.updateInfo(info);
                        }
                    });
                }
            }

        });

        //广告
        config = LittleVideoConfig.getInstance();

        // Ad playback drives the same counters as video events: start sets playState 2 and resumes
        // counting, pause sets 3, continue resumes without touching playState, and an error only
        // pauses the animations.
        config.setAdVideoCallback(new AdVideoCallback() {
            @Override
            public void onVideoAdStartPlay(AdEntity entity) {
                playState = 2;
                //开始播放
                if (totalReward >= 0) {
                    if (totalReward >= currentCoins) {
                        startCoinAnimation(totalReward, totalReward + coinsStep, coinsInterval);
                    } else {
                        startCoinAnimation(currentCoins, currentCoins + coinsStep, coinsInterval);
                    }
                }
            }

            @Override
            public void onVideoAdPaused(AdEntity entity) {
                playState = 3;
                pauseAnimations();
            }

            @Override
            public void onVideoAdContinuePlay(AdEntity entity) {
                //继续播放
                if (totalReward >= 0) {
                    if (totalReward >= currentCoins) {
                        startCoinAnimation(totalReward, totalReward + coinsStep, coinsInterval);
                    } else {
                        startCoinAnimation(currentCoins, currentCoins + coinsStep, coinsInterval);
                    }
                }
            }

            @Override
            public void onVideoLoad(AdEntity entity) {

            }

            @Override
            public void onVideoError(int code, AdEntity entity) {
                pauseAnimations();
            }
        });
        littleVideoHolder.setShareListener(shareCallback);
        // Both the video holder and the ad holder are registered, so the adapter can render both
        // item kinds in one list.
        adapter.register(littleVideoHolder);
        adapter.register(new LittleVideoAdViewHolder());

        //load more
        loadMoreView = new LoadMoreView(context);
        // The load-more adapter wraps the multi adapter and appends loadMoreView as the footer.
        loadMoreAdapter = new LoadMoreAdapter(adapter, loadMoreView);
        loadMoreAdapter.setPreLoadNum(2);//2个以内进行预加载下一页
        CommentUtil.check(commentContainer, 1);
        // The comment panel is forced to full width and 400 dp height, a cast that requires the
        // container to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//强制宽度为match_parent
        params.height = FSScreen.dip2px(400);
        commentContainer.setLayoutParams(params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (!canPlay()) {
            pausePlayback();
            pauseRewardCounting();
            submitVideoReward();
        } else {
            resumePlayback();
            if (SPUtils.getInstance().getBoolean("isNewVideo", true)) {
                if (guideImage != null) guideImage.setVisibility(View.VISIBLE);
                startGuideCountdown();
            }
            if (NetworkUtils.isMobileData()) {
                ToastUtils.showLong("正在使用流量播放，请注意流量用量");
            }
            // resumePlayback has already called observeRewardTasks; calling it again cancels that
            // subscription first, so only one stays active.
            observeRewardTasks();
            loadVideoCoins();
        }
    }

    private void setListeners() {
        // Registers this fragment so onViewAttachedToWindow is called for holders entering the
        // screen.
        adapter.setViewWindowListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh, footer retry, full-screen retry and automatic load-more all use
                // presenter.loadData, differing only in the two flags passed.
                presenter.loadData(false, true);
            }
        });
        loadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                loadMoreView.show(LoadMoreView.Type.LOADING);
                presenter.loadData(false, false);
            }
        });
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadingView.show();
                presenter.loadData(true, true);
            }
        });
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return presenter.hasMoreData();
            }

            @Override
            public boolean noData() {
                return presenter.getList() == null || presenter.getList().size() <= 0;
            }

            @Override
            public void load(int type) {
                // Translates the load-more adapter's request type into a footer state: 1 loading,
                // 2 no data, 3 hidden; other values leave the footer unchanged.
                switch (type) {
                    case 1:
                        loadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    case 2:
                        loadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        loadMoreView.dismiss();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
                    LittleVideoViewHolder.InnerViewHolder holder1 = (LittleVideoViewHolder.InnerViewHolder) holder;
                    // Item taps toggle the player and also pause or restart the reward clock,
                    // keeping counted seconds in step with actual playback.
                    if (!CommentManagerHelper.canBack(getFragmentManager())) return;
                    if (player == null || holder1.play == null) return;
                    if (player.isPlaying()) {//播放
                        holder1.play.setVisibility(View.VISIBLE);
                        player.pause();
                        pauseRewardCounting();
                    } else {
                        holder1.play.setVisibility(View.GONE);
                        player.resume();
                        restartRewardTimer();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only after scrolling stops, and is posted so the position is read
                // after the snap has finished laying out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            visiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            // Switching to a new fully visible item pauses counting and discards
                            // the animator, so the next start builds a fresh one from current
                            // values, then asks the presenter to play that item.
                            if (visiblePosition > -1 && lastPlayedPosition != visiblePosition) {
                                lastPlayedPosition = visiblePosition;
                                pauseRewardCounting();
                                cancelCoinAnimation();
                                presenter.playVideo(visiblePosition);
                                // A missing total (never loaded, or reset by a successful submit)
                                // is fetched again on each settle.
                                if (totalReward == -1) {
                                    loadVideoCoins();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tapping the coin badge opens the invite page when an activity and user config exist; a
        // null URL is passed through dealNullOrEmpty first.
        coinsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null || MainApplication.getUserConfig() == null)
                    return;
                UIHelper.toWebInviteActivity(getActivity(), StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getInvite_friend_url()));
            }
        });
    }


    private void pausePlayback() {
        // Pausing playback always stops the reward timer too, which saves elapsed seconds and
        // cancels the task query.
        if (player != null) {
            player.pause();
        }
        stopRewardTimer();
    }

    private void resumePlayback() {
        // Does nothing unless canPlay holds. An existing player is resumed; without one, play(0)
        // falls back to the last fully visible item.
        if (canPlay()) {
            if (player != null) {
                player.resume();
            } else {
                play(0);
            }
            // Restarts the clock with the last elapsed and target seconds, before the task query
            // reschedules it from the saved count.
            restartRewardTimer();
            // the pause cancelled the task query with the timer
            observeRewardTasks();
        }
    }

    private void releasePlayer() {
        // The player is dropped after release so play and the click handlers see that none is
        // active.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pauseRewardCounting() {
        // Setting playState 3 makes the update listener ignore frames, which also covers API
        // levels below 19 where the animator cannot be paused.
        playState = 3;
        pauseAnimations();
    }

    private void pauseAnimations() {
        // The SVGA image is stopped only when an animator exists; before the first start there is
        // nothing to pause.
        if (coinAnimator != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                coinAnimator.pause();
            }
            if (svgaImage != null) {
                svgaImage.stopAnimation();
            }
        }
    }

    private LinearLayout coinsLayout;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        pausePlayback();
        pauseRewardCounting();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        resumePlayback();
    }

    @Override
    public void onDestroyView() {
        // Releases the player and stops the reward timer, which also saves elapsed seconds and
        // cancels the task query.
        super.onDestroyView();
        releasePlayer();
        cleanup();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stores the flag before acting, so resumePlayback's canPlay check sees the new state.
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            pausePlayback();
            pauseRewardCounting();
        } else {
            resumePlayback();
        }
    }


    private void submitVideoReward() {
        // Earned coins are the shown count minus the server total; with totalReward 120 and
        // currentCoins 135, 15 is sent. Nothing is sent while the total is unknown or nothing was
        // earned.
        int coins = (int) (currentCoins - totalReward);
        if (totalReward >= 0 && coins > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("coins", coins);
            RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));
            HttpManager.getApiStoresSingleton()
                    .shotVideoReward(body)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                        @Override
                        public void onSuccess(MyResult<String> response) {
                            // On success the animator is discarded and both values reset, so the
                            // next loadVideoCoins takes the new server total as the base.
                            cancelCoinAnimation();
                            totalReward = -1;
                            currentCoins = 0;
                        }

                        @Override
                        public void onError(MyResult<String> response) {
                        }

                        @Override
                        public void onFail(Throwable error) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    private void cancelCoinAnimation() {
        // Cancels and ends the animator, then drops it, so the next startCoinAnimation builds a
        // new one instead of resuming this one.
        if (coinAnimator != null) {
            if (svgaImage != null) svgaImage.stopAnimation();
            coinAnimator.cancel();
            coinAnimator.end();
            coinAnimator = null;
        }
    }

    private void startGuideCountdown() {
        // Only one countdown runs at a time; calls while a timer exists are ignored.
        if (newVideoTimer != null) {
            return;
        }
        if (newVideoTimer == null) {
            newVideoTimer = new Timer();
        }
        // Ticks every second after a one-second delay: three ticks decrement the counter, and the
        // fourth hides the guide on the UI thread, records that the guide was seen, resets the
        // counter and stops the timer.
        newVideoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (newVideoCountdown > 0) {
                    newVideoCountdown--;
                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (guideImage != null) guideImage.setVisibility(View.GONE);
                                SPUtils.getInstance().put("isNewVideo", false);
                            }
                        });
                    }
                    newVideoCountdown = 3;
                    cancel();
                    newVideoTimer = null;
                }
            }
        }, 1000, 1000);
    }

    private void observeRewardTasks() {
        // Each call cancels the previous query subscription and forgets which tasks were already
        // requested, so any task not yet removed may be requested again.
        subscriptions.cancel();
        pendingTaskIds.clear();
        // Observes tasks whose target_type is 1 or whose type is 5. ObjectBox delivers the current
        // result on subscribe and again whenever the box changes, including the removals in the
        // finish callbacks.
        rewardBox.query().equal(RewardTaskBean_.target_type, 1L).or().equal(RewardTaskBean_.type, 5L).build()
                .subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())//切换到主线程，去刷新UI的操作。
                .observer(new DataObserver<List<RewardTaskBean>>() {
                    @Override
                    public void onData(List<RewardTaskBean> data) {
                        handleRewardTasks(data);
                    }

                    /*处理从数据库观察到的任务列表*/
                    public void handleRewardTasks(List<RewardTaskBean> data) {
                        // An empty result resets the saved clock to 0, so a later task starts
                        // counting from zero.
                        if (data != null && data.size() > 0) {
                            updateRewardTasks(data);
                        } else {
                            SPUtils.getInstance().put("VideoCountTime", 0);
                        }
                    }
                });
    }

    private void updateRewardTasks(List<RewardTaskBean> data) {
        // Rebuilds the reward UI from the full task list: the layout is hidden and the current
        // task cleared, then chosen again below.
        this.rewardTasks = data;
        if (rewardLayout != null) rewardLayout.setVisibility(View.GONE);
        currentRewardTask = null;
        //有任务执行中
        if (data != null && data.size() > 0) {
            int maxS = 0;
            // Each task's details are logged to analytics as an error report. The current task is
            // the displayed (is_show 1) task with the largest target_num; for example, shown
            // target 3 and hidden target 5 give a 180-second clock with the layout visible.
            for (RewardTaskBean bean : data) {
                MobclickAgent.reportError(getContext(), "setShowReward uid:" + MainApplication.uid + " RewardTaskBean bean:" + bean.toAllString());
                //is_show 为 1 说明是需要弹窗显示的任务
                if (bean.getTarget_num() > maxS && bean.getIs_show() == 1) {
                    maxS = bean.getTarget_num();
                    currentRewardTask = bean;
                    //展示小弹窗的布局
                    if (rewardLayout != null) {
                        rewardLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
            //设置最大进度条60 * currentRewardTask.getTarget_num()
            if (currentRewardTask == null) {
                // With no displayed task, the largest target overall is chosen and the layout
                // stays hidden. If every target_num is 0 or less, no task is chosen and no timer
                // starts.
                for (RewardTaskBean bean : data) {
                    if (bean.getTarget_num() > maxS) {
                        maxS = bean.getTarget_num();
                        currentRewardTask = bean;
                    }
                }
                if (progressView != null) {
                    progressView.setMax(maxS * 60);
                }
                if (currentRewardTask != null) {
                    // Both branches restart the clock from the saved "VideoCountTime" seconds
                    // toward the chosen task's target_num times 60.
                    resumeRewardTimer(SPUtils.getInstance().getInt("VideoCountTime"), currentRewardTask.getTarget_num() * 60);
                }
            } else {
                if (progressView != null) progressView.setMax(maxS * 60);
                startRewardTimer(SPUtils.getInstance().getInt("VideoCountTime"), currentRewardTask.getTarget_num() * 60);
            }
        }
    }

    private void startRewardTimer(int sp, int target) {
        scheduleRewardTimer(sp, target);
    }

    private void resumeRewardTimer(int sp, int target) {
        scheduleRewardTimer(sp, target);
    }

    private void scheduleRewardTimer(int sp, int target) {
        // Any previous timer is cancelled first, so at most one clock ticks.
        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTiming = false;
            rewardTimer = null;
        }
        rewardTimer = new Timer();
        // Remaining seconds are clamped at 0. For example, a saved 170 with a 180 target gives 10
        // remaining, 170 elapsed.
        remainingSeconds = target - sp;
        if (remainingSeconds < 0) remainingSeconds = 0;
        elapsedSeconds = sp;
        targetSeconds = target;
        rewardTiming = true;
        rewardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // While timing, each tick posts a UI update and then advances the counters. With
                // 10 remaining, ticks show 170 through 180; the next tick finds remaining at -1
                // and stops.
                if (rewardTiming) {
                    if (remainingSeconds >= 0) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressView != null) {
                                        progressView.setProgress(elapsedSeconds);
                                    }
                                    if (rewardTimeText != null) {
                                        rewardTimeText.setText(StringToolKit.formatDownTime(remainingSeconds));
                                    }
                                    if (rewardTasks != null) {
                                        for (RewardTaskBean bean : rewardTasks) {
                                            //当前计时秒数达到任务目标时长
                                            if (bean.getTarget_num() * 60 <= elapsedSeconds) {
                                                // Every task whose target minutes times 60 is
                                                // reached saves the elapsed seconds and is requested
                                                // as finished; the pending-id set lets each id
                                                // through once per subscription.
                                                SPUtils.getInstance().put("VideoCountTime", elapsedSeconds);
                                                if (bean.getTask_type() == 1) {
                                                    finishRewardTask(bean);
                                                } else {
                                                    finishDailyRewardTask(bean);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        remainingSeconds--;
                        elapsedSeconds++;
                    } else {
                        // The final tick stops the timer and runs one last check, catching tasks
                        // reached on the last counted second.
                        cancel();
                        rewardFinished = false;
                        rewardTiming = false;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rewardTasks != null) {
                                        for (RewardTaskBean bean : rewardTasks) {
                                            //当前计时秒数达到任务目标时长
                                            if (bean.getTarget_num() * 60 <= elapsedSeconds) {
                                                SPUtils.getInstance().put("VideoCountTime", elapsedSeconds);
                                                if (bean.getTask_type() == 1) {
                                                    finishRewardTask(bean);
                                                } else {
                                                    finishDailyRewardTask(bean);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Cleared timing means the clock was stopped elsewhere, so this task ends and
                    // stopRewardTimer saves the count.
                    cancel();
                    rewardFinished = false;
                    stopRewardTimer();
                }
            }
        }, 1000, 1000);
    }

    private void finishRewardTask(RewardTaskBean bean) {
        // Returns for an id already requested; a failed request leaves its id in the set, so it is
        // not retried until observeRewardTasks clears the set.
        if (!pendingTaskIds.add(bean.getId())) return;
        MobclickAgent.reportError(getActivity(), "uid:" + MainApplication.uid + "  bean:" + bean.toAllString());
        Map<String, Object> map = new HashMap<>();
        //任务的key
        map.put("task_key", StringToolKit.dealNullOrEmpty(bean.getName()));
        Map<String, Object> realParams = StringToolKit.MapSercet(map);
        RequestBody body = StringToolKit.map2RequestBody(realParams);
        HttpManager.getApiStoresSingleton()
                .finishTask(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> response) {
                        // Removing the task from the box triggers the query observer, which runs
                        // updateRewardTasks and reschedules the clock from the saved count.
                        rewardBox.remove(bean);
                        rewardTasks.remove(bean);
                        if (bean.getIs_show() == 1) {
                            showRewardToast();
                        }
                        // With no tasks left, the clock stops, the layout hides and the saved
                        // count returns to 0; otherwise the layout hides only if no remaining task
                        // is displayed.
                        if (rewardTasks.size() < 1) {
                            stopRewardTimer();
                            if (rewardLayout != null) rewardLayout.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                            return;
                        }
                        boolean isHaveHide = false;
                        for (RewardTaskBean bean : rewardTasks) {
                            if (bean.getIs_show() == 1) {
                                isHaveHide = true;
                                break;
                            }
                        }
                        if (!isHaveHide && rewardLayout != null) rewardLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(MyResult<String> response) {
                    }

                    @Override
                    public void onFail(Throwable error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void showRewardToast() {
        // Inflates the reward toast layout and shows it for Toast.LENGTH_LONG, only while an
        // activity is attached.
        View viewByRes = LayoutInflater.from(getContext()).inflate(R.layout.toast_rewardvideo, null, false);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            SystemUtil.showMyToast(activity, viewByRes, Toast.LENGTH_LONG);
        }
    }

    private void stopRewardTimer() {
        // Cancelling the subscription here is why resumePlayback must observe the tasks again.
        subscriptions.cancel();
        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTiming = false;
            rewardTimer = null;
            // Elapsed seconds are saved only when a timer existed and counted past 0, so stopping
            // twice does not overwrite the saved value.
            if (elapsedSeconds > 0) {
                SPUtils.getInstance().put("VideoCountTime", elapsedSeconds);
            }
        }
    }

    //每日任务完成任务接口
    private void finishDailyRewardTask(RewardTaskBean bean) {
        // Same once-per-subscription rule as finishRewardTask, but the request carries the task id
        // under task_id.
        if (!pendingTaskIds.add(bean.getId())) return;
        MobclickAgent.reportError(getActivity(), "uid:" + MainApplication.uid + "  bean:" + bean.toAllString());
        Map<String, Object> map = new HashMap<>();
        //任务id
        map.put("task_id", bean.getId());
        Map<String, Object> realParams = StringToolKit.MapSercet(map);
        RequestBody body = StringToolKit.map2RequestBody(realParams);
        HttpManager.getApiStoresSingleton()
                .finishDailyTask(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<String> response) {
                        // Success handling matches finishRewardTask: the box removal re-runs the
                        // query observer, and the layout and saved count follow the remaining
                        // tasks.
                        rewardBox.remove(bean);
                        rewardTasks.remove(bean);
                        if (bean.getIs_show() == 1) {
                            showRewardToast();
                        }
                        if (rewardTasks.size() < 1) {
                            stopRewardTimer();
                            if (rewardLayout != null) rewardLayout.setVisibility(View.GONE);
                            SPUtils.getInstance().put("VideoCountTime", 0);
                            return;
                        }
                        boolean isHaveHide = false;
                        for (RewardTaskBean bean : rewardTasks) {
                            if (bean.getIs_show() == 1) {
                                isHaveHide = true;
                                break;
                            }
                        }
                        if (!isHaveHide && rewardLayout != null) rewardLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(MyResult<String> response) {
                    }

                    @Override
                    public void onFail(Throwable error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //视频浏览金币
    private void loadVideoCoins() {
        // The request has no fields of its own; MapSercet still processes the empty map before the
        // body is built.
        Map<String, Object> params = new HashMap<>();
        RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));
        HttpManager.getApiStoresSingleton()
                .shotVideoCoins(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<VideoAllCoinBean>>(getContext()) {
                    @Override
                    public void onSuccess(MyResult<VideoAllCoinBean> response) {
                        if (null != response) {
                            VideoAllCoinBean myAccountBean = response.getData();
                            if (myAccountBean != null) {
                                // Only the first successful response after a reset sets the total,
                                // so a late response cannot move the base under a running
                                // animation.
                                if (totalReward == -1) {
                                    totalReward = myAccountBean.getTotal_reward();
                                    // The counter is clamped at 1000, so at or above that total
                                    // the badge is hidden.
                                    if (totalReward >= 1000) {
                                        coinsLayout.setVisibility(View.GONE);
                                    } else {
                                        coinsLayout.setVisibility(View.VISIBLE);
                                    }
                                    // If playback already started before the total arrived,
                                    // counting starts now from the total.
                                    if (playState == 2) {
                                        startCoinAnimation(totalReward, totalReward + coinsStep, coinsInterval);
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(MyResult<VideoAllCoinBean> response) {
                    }

                    @Override
                    public void onFail(Throwable error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void startCoinAnimation(float from, float to, long duration) {
        // An existing animator is resumed and the from/to arguments are ignored; below API 19 the
        // call returns without resuming.
        if (coinAnimator != null) {
            if (Build.VERSION.SDK_INT < 19) return;
            coinAnimator.resume();
            if (svgaImage != null) svgaImage.startAnimation();
            return;
        }
        if (svgaImage != null) svgaImage.startAnimation();
        // The end value is clamped to 1000: a total of 990 animates 990 to 1000, while 120
        // animates 120 to 150 over 60 seconds.
        float out = to > 1000 ? 1000 : to;
        coinAnimator = ValueAnimator.ofFloat(from, out);
        coinAnimator.setDuration(duration * 2);
        coinAnimator.setInterpolator(new LinearInterpolator());
        coinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames arriving while paused are ignored, so currentCoins cannot advance on API
                // levels where the animator keeps running.
                if (playState == 3) return;
                float value = (float) animation.getAnimatedValue();
                // The value is formatted with FLOOR rounding and read back as an int, so the
                // stored count never rounds above the animated value.
                int intValue = Double.valueOf(formatDecimal("").format(value)).intValue();
                currentCoins = intValue;
                if (coinsText != null) coinsText.setText("+"+formatDecimal("").format(value));
                // The first-time notice fires once, when the count equals the unclamped target;
                // the preference is then set so it never repeats.
                if (SPUtils.getInstance().getBoolean("FristVideoCoins", true) && to == currentCoins) {
                    ToastUtils.showLong("");
                    SPUtils.getInstance().put("FristVideoCoins", false);
                }
                // At 1000 the SVGA image stops, and the limit toast is shown at most once per day
                // using the saved "VideoCoinsTime" timestamp.
                if (intValue == 1000) {
                    if (svgaImage != null) svgaImage.stopAnimation();
                    if (!TimeUtils.isToday(SPUtils.getInstance().getLong("VideoCoinsTime"))) {
                        SPUtils.getInstance().put("VideoCoinsTime", System.currentTimeMillis());
                        ToastUtils.showLong("今日已达到视频奖励上限，请明日再来");
                    }
                }
            }
        });
        coinAnimator.start();
    }

    private void restartRewardTimer() {
        // Continues from the last elapsed and target seconds; before any task was seen both are 0,
        // so the clock runs out after two ticks.
        scheduleRewardTimer(elapsedSeconds, targetSeconds);
    }

    private RewardTaskBean currentRewardTask;

    private void cleanup() {
        // Stopping the timer also saves elapsed seconds and cancels the task subscription; the
        // coin animator is not touched here.
        stopRewardTimer();
    }


    /**
     * One static instance shared by every caller and reconfigured on each formatDecimal call.
     */
    private static DecimalFormat decimalFormat;

    public static DecimalFormat formatDecimal(String formatPattern) {
        if (decimalFormat == null) {
            // the text is read back with Double.valueOf, so the decimal point is always '.'
            decimalFormat = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        }

        // FLOOR rounds down whenever digits are dropped, and the pattern is applied again on every
        // call, replacing any earlier pattern.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        decimalFormat.applyPattern(formatPattern);
        // 结果还要用 Double.valueOf 读回，不能带分组符号（1000 不能成 "1,000"）
        decimalFormat.setGroupingUsed(false);
        return decimalFormat;
    }
}
