/*
 * Main page. initViews builds six fragments and six TabBean entries in the same order, so each
 * TAB_ constant works as both a page index and a tab index. A tab click and a page swipe both go
 * through updateTabs, which keeps currentTab, the selection flags and the news-only header in
 * step. initData starts every network load through request() with the Callback wrapper, and
 * results arrive on the main thread only after onCreate has finished. onResume reloads sign status
 * and the reward icon. onStop and onRestart decide whether to show a splash ad, and the back key
 * dismisses the ad, then offers the exit dialog, then leaves.
 */
package norrarel.xiaoyu.router.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hdhz.hezisdk.bean.HzBannerConfig;
import com.hdhz.hezisdk.listener.HzBannerListener;
import com.hdhz.hezisdk.views.HzSDKBannerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.CustomScrollViewPager;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.dialog.CashAfterCoinDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ExitNewsDialog;
import norrarel.xiaoyu.router.common.widget.dialog.HelpMasterDialog;
import norrarel.xiaoyu.router.common.widget.dialog.SignDiaglog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.fragment.ChatNewFragment;
import norrarel.xiaoyu.router.ui.common.bean.AdvListBean;
import norrarel.xiaoyu.router.ui.common.bean.CashAfterCoinsBean;
import norrarel.xiaoyu.router.ui.common.bean.NoticeBean;
import norrarel.xiaoyu.router.ui.common.bean.SignBackBean;
import norrarel.xiaoyu.router.ui.common.bean.SignStatusAndMoneyBean;
import norrarel.xiaoyu.router.ui.common.bean.TabBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.WorkMoneyHasRedBean;
import norrarel.xiaoyu.router.ui.home.bean.ExitBean;
import norrarel.xiaoyu.router.ui.home.bean.HotBean;
import norrarel.xiaoyu.router.ui.home.bean.VideoListBean;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;
import norrarel.xiaoyu.router.ui.video.fragment.VideoFragment;
import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareFragment;
import norrarel.xiaoyu.router.ui.workmomey.fragment.WorkMomeyFragment;

import okhttp3.RequestBody;

/**
 * 主页面：底部 tab（MainTabAdapter）和页面（FragmentListAdapter），新闻 tab 上的签到、搜索条，
 * 以及通知条、金币提示、活动 banner、回到前台的开屏广告和退出弹窗。
 * <p>
 * tab 顺序：0 新闻 1 视频 2 任务中心 3 福利社 4 聊天 5 我的。FragmentListAdapter 要求下标 3 是
 * WelfareFragment，聊天未读点在聊天所在的 4。
 */
public class MainActivity extends BaseActivity {

    /**
     * These indices must match the order fragments are added in initViews and the order of the tab
     * names.
     */
    public static final int TAB_NEWS = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_WELFARE = 3;
    public static final int TAB_CHAT = 4;
    public static final int TAB_MY = 5;

    /**
     * 当前存活的主页面，聊天页用它刷新底部 tab
     */
    public static MainActivity instance;

    @BindView(R.id.viewpager)
    CustomScrollViewPager viewpager;
    @BindView(R.id.recw_tab)
    RecyclerView recwTab;
    @BindView(R.id.getmoney)
    ImageView getmoney;
    @BindView(R.id.fristnews)
    ImageView fristnews;
    @BindView(R.id.sign)
    ImageView sign;
    @BindView(R.id.signgif)
    GifView signgif;
    @BindView(R.id.downtime)
    TextView downtime;
    @BindView(R.id.rl_common_signtitle)
    RelativeLayout rl_common_signtitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.newfriend)
    ImageView newfriend;
    @BindView(R.id.oldguide)
    RelativeLayout oldguide;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.ll_toast)
    LinearLayout ll_toast;
    @BindView(R.id.toasttip)
    TextView toasttip;
    @BindView(R.id.toastget)
    TextView toastget;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.noticetitle)
    TextView noticetitle;
    @BindView(R.id.noticecontent)
    TextView noticecontent;
    @BindView(R.id.noticeicon)
    ImageView noticeicon;
    @BindView(R.id.keywords)
    TextView keywords;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.checkbox)
    LinearLayout checkbox;
    @BindView(R.id.banner)
    HzSDKBannerView banner;
    @BindView(R.id.hdclose)
    ImageView hdclose;
    @BindView(R.id.ll_hd)
    LinearLayout llHd;
    @BindView(R.id.splash_container)
    FrameLayout adContainer;

    /**
     * This list and the tabs list are filled in the same order, and selectTab bounds-checks
     * positions against this one.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TabBean> tabs = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private MainTabAdapter tabAdapter;
    private HomeFragment homeFragment;
    private VideoFragment videoFragment;
    /**
     * Read in initViews to mark the initial tab and by the tab listener to detect a second tap on
     * news. It is updated only in updateTabs.
     */
    private int currentTab = TAB_NEWS;

    private boolean canSign;
    private CountDownTimer signTimer;
    private String coins;
    private NoticeBean notice;
    private ExitBean exitBean;
    /**
     * onStop 时应用已不在前台，说明用户离开了应用，回来时展示开屏广告
     */
    private boolean leftApp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initViews() {
        // Published for ChatMessageListener, which calls refreshTab. It is set again in onResume
        // and cleared in onDestroy.
        instance = this;
        homeFragment = new HomeFragment();
        videoFragment = new VideoFragment();
        fragments.add(homeFragment);
        fragments.add(videoFragment);
        fragments.add(new WorkMomeyFragment());
        fragments.add(new WelfareFragment());
        fragments.add(new ChatNewFragment());
        fragments.add(new MyFragment());
        String[] names = {"首页", "视频", "赚钱", "福利社", "聊天", "我的"};
        for (int i = 0; i < names.length; i++) {
            // Only the tab at currentTab (news at start) begins selected.
            tabs.add(new TabBean(names[i], i == currentTab));
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all six fragments alive, so their views persist.
        // handleIntent relies on this when it checks the welfare fragment's view.
        viewpager.setOffscreenPageLimit(fragments.size());

        tabAdapter = new MainTabAdapter(this, tabs, 0);
        // 每个 tab 平分底部宽度
        recwTab.setLayoutManager(new GridLayoutManager(this, tabs.size()));
        recwTab.setAdapter(tabAdapter);
        // The launch intent is handled here, after the pager and tabs exist. Later intents come
        // through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key defaults to true, so a first install shows the news guide until it is tapped
        // away.
        fristnews.setVisibility(SPUtils.getInstance().getBoolean("isFristNews", true) ? View.VISIBLE : View.GONE);
        newfriend.setVisibility(SPUtils.getInstance().getInt("isNewUser") == 1 ? View.VISIBLE : View.GONE);
        // 登录时好友助力成功，提示一次
        if (SPUtils.getInstance().getBoolean("helpmaster")) {
            // The flag is cleared before the dialog opens, so the dialog appears once per set flag
            // even if the page is recreated.
            SPUtils.getInstance().put("helpmaster", false);
            new HelpMasterDialog(this).show();
        }
        // BaseActivity calls initData before initViews. These loads only change views in their
        // callbacks, which run later on the main thread, so the views are bound by then.
        loadUserConfig();
        loadBanner();
        loadHotWord();
        loadNotice();
        loadReturnCoins();
        loadExit();
        loadOpenScreenAdv();
    }

    @Override
    public void initListeners() {
        tabAdapter.setTabListener(new MainTabAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Negative positions are ignored.
                if (position < 0) {
                    return;
                }
                // 新闻 tab 选中时显示刷新图标，再点一次刷新当前频道
                if (position == TAB_NEWS && currentTab == TAB_NEWS) {
                    // A second tap on the news tab refreshes the channel and does not change
                    // pages.
                    homeFragment.refreshCurrent();
                    return;
                }
                // selectTab both switches the page and updates the tab state.
                selectTab(position);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping between pages changes the selected tab the same way a tab tap does.
                updateTabs(position);
            }
        });
        rlSign.setOnClickListener(v -> {
            // The sign area only does something when the last status said a reward was available.
            // Otherwise it only shows the countdown.
            if (canSign) {
                takeSignReward();
            }
        });
        // Opens search with the hot word currently shown as the starting keyword.
        llSearch.setOnClickListener(v -> UIHelper.toKeySearchActivity(this, keywords.getText().toString()));
        fristnews.setOnClickListener(v -> {
            SPUtils.getInstance().put("isFristNews", false);
            fristnews.setVisibility(View.GONE);
        });
        newfriend.setOnClickListener(v -> {
            SPUtils.getInstance().put("isNewUser", 0);
            newfriend.setVisibility(View.GONE);
        });
        skip.setOnClickListener(v -> oldguide.setVisibility(View.GONE));
        ll_notice.setOnClickListener(v -> {
            ll_notice.setVisibility(View.GONE);
            // Tapping the notice always hides it, and it opens the page only when the notice has a
            // url.
            if (notice != null && !TextUtils.isEmpty(notice.getUrl())) {
                UIHelper.toWebTestActivity(this, notice.getUrl());
            }
        });
        toastget.setOnClickListener(v -> {
            ll_toast.setVisibility(View.GONE);
            // Uses the coin text saved by loadReturnCoins. dealNullOrEmpty handles the case where
            // nothing was loaded.
            new CashAfterCoinDialog(this, StringToolKit.dealNullOrEmpty(coins)).show();
        });
        close.setOnClickListener(v -> ll_toast.setVisibility(View.GONE));
        hdclose.setOnClickListener(v -> llHd.setVisibility(View.GONE));
        // The reward icon jumps to the task tab.
        getmoney.setOnClickListener(v -> selectTab(TAB_TASK));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent calls see it, not the original launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * position 选 tab；type "fulishe"/"baoyou" 打开福利社的第一/第二页；bean 是新闻列表里点的视频，插到视频 tab
     */
    private void handleIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        // If there is no position extra, the welfare tab is used when a type is given, and
        // otherwise the tab already shown. For example, type "baoyou" with no position opens the
        // welfare tab.
        int position = intent.getIntExtra("position", type != null ? TAB_WELFARE : currentTab);
        final VideoListBean bean = (VideoListBean) intent.getSerializableExtra("bean");
        selectTab(position);
        // 页面建好以后再操作各 tab 的 fragment
        viewpager.post(() -> {
            // Skipped if the welfare fragment has no view yet, because its page methods would have
            // nothing to act on.
            if (fragments.get(TAB_WELFARE).getView() != null) {
                if ("fulishe".equals(type)) {
                    pagerAdapter.pauseWelfare();
                } else if ("baoyou".equals(type)) {
                    pagerAdapter.refreshWelfare();
                }
            }
            // The video is inserted only once the video fragment is attached.
            if (bean != null && videoFragment.isAdded()) {
                videoFragment.insertVideo(bean);
            }
            // A one-shot application flag that is cleared here and causes a single refresh of the
            // current news channel.
            if (MainApplication.isJumpNews) {
                MainApplication.isJumpNews = false;
                homeFragment.refreshCurrent();
            }
        });
    }

    private void selectTab(int position) {
        // Out-of-range positions from an intent are ignored instead of being passed to the pager.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        // No animation. Changing the page also triggers onPageSelected and so updateTabs, and the
        // second call below has the same result.
        viewpager.setCurrentItem(position, false);
        updateTabs(position);
    }

    private void updateTabs(int position) {
        // Updates the shared TabBean objects in place, so the tab adapter sees the change when it
        // rebinds.
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelect(i == position);
        }
        // Rebinds all tabs, which also redraws the chat unread mark.
        refreshTab();
        // 签到、搜索条和新闻引导只在新闻 tab 显示
        rl_common_signtitle.setVisibility(position == TAB_NEWS ? View.VISIBLE : View.GONE);
        // The news guide is hidden when leaving news but not shown again when returning. Its state
        // then comes from the saved flag.
        if (position != TAB_NEWS) {
            fristnews.setVisibility(View.GONE);
        }
    }

    /**
     * 重新绑定底部 tab（选中状态、聊天未读点）
     */
    public void refreshTab() {
        // The adapter gets the same list again and then redraws every tab.
        tabAdapter.updateTabs(tabs, 0);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Claims the static reference again when returning to this page.
        instance = this;
        // The news guide may have been dismissed on another page, so the saved flag is checked on
        // every resume.
        if (!SPUtils.getInstance().getBoolean("isFristNews", true)) {
            fristnews.setVisibility(View.GONE);
        }
        // Sign status and reward icon are reloaded on every resume, so rewards earned elsewhere
        // show up.
        loadSignStatus();
        loadCanReceive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Still true when another activity of this app takes the screen, so moving between pages
        // inside the app never shows the splash ad.
        leftApp = !AppUtils.isAppForeground();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop. The flag is cleared first, so one return from the
        // background loads one ad.
        if (leftApp) {
            leftApp = false;
            loadSplashAd();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // While the splash ad is showing, back only closes the ad.
        if (adContainer.getVisibility() == View.VISIBLE) {
            hideSplashAd();
        } else if (exitBean != null && (exitBean.getAdvcontent() != null || exitBean.getNewscontent() != null)) {
            new ExitNewsDialog(this, exitBean).show();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks on destroyed views and stops the finish callback from starting
        // another status request.
        if (signTimer != null) {
            signTimer.cancel();
        }
        // Cleared only if it still points here, because a newer MainActivity may already have
        // taken the reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Every request here sends the same body: an empty map passed through StringToolKit.MapSercet
     * and then turned into a request body.
     */
    private RequestBody body() {
        return StringToolKit.map2RequestBody(StringToolKit.MapSercet(new HashMap<>()));
    }

    private <T> void request(Observable<MyResult<T>> call, RxCallBack<MyResult<T>> callBack) {
        // The call runs on the io scheduler and results are delivered on the main thread.
        // AutoDispose ends the subscription at the matching lifecycle event, so callbacks do not
        // reach a destroyed page.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(callBack);
    }

    /**
     * 结果为空或失败时什么也不做
     */
    private abstract class Callback<T> extends RxCallBack<MyResult<T>> {
        Callback() {
            // Passes this activity to RxCallBack.
            super(MainActivity.this);
        }

        abstract void onData(T data);

        @Override
        public void onSuccess(MyResult<T> result) {
            // onData runs only when there is data and the page is not finishing, so each handler
            // can assume a non-null value.
            if (result.getData() != null && !isFinishing()) {
                onData(result.getData());
            }
        }

        @Override
        public void onError(MyResult<T> result) {
        }

        @Override
        public void onFail(Throwable e) {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 签到：status 1 可以领取（显示动图），否则倒计时到下次可领
     */
    private void loadSignStatus() {
        request(HttpManager.getApiStoresSingleton().userSignTimeStatus(body()), new Callback<SignStatusAndMoneyBean>() {
            @Override
            void onData(SignStatusAndMoneyBean data) {
                money.setText(StringToolKit.dealNullOrEmpty(data.getMoney()));
                // Any running countdown is stopped before the new status is applied, so there is
                // never more than one timer.
                if (signTimer != null) {
                    signTimer.cancel();
                }
                // Only status 1 allows signing. Any other value shows the static icon and a
                // countdown.
                canSign = data.getStatus() == 1;
                signgif.setVisibility(canSign ? View.VISIBLE : View.GONE);
                sign.setVisibility(canSign ? View.GONE : View.VISIBLE);
                if (canSign) {
                    // Returns early so no timer is started while the reward is available.
                    downtime.setText("领取");
                    return;
                }
                // The server time is in seconds. For example, 90 gives a 90000 ms timer that ticks
                // once a second.
                signTimer = new CountDownTimer(data.getTime() * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows the remaining whole seconds. For example, 61500 ms left becomes
                        // 61.
                        downtime.setText(StringToolKit.formatDownTime(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends the status is fetched again, which normally
                        // switches the icon to the claimable animation.
                        loadSignStatus();
                    }
                }.start();
            }
        });
    }

    private void takeSignReward() {
        request(HttpManager.getApiStoresSingleton().userSignTimeReward(body()), new Callback<SignBackBean>() {
            @Override
            void onData(SignBackBean data) {
                // Shows the reward, then reloads the status, which hides the animation and starts
                // the next countdown.
                new SignDiaglog(MainActivity.this, data).show();
                loadSignStatus();
            }

            // 服务器不给（如今天已领过）：提示之后按服务器的状态重新显示
            @Override
            public void onError(MyResult<SignBackBean> result) {
                loadSignStatus();
            }
        });
    }

    /**
     * 用户配置：启动页只在启动时已登录才取，刚登录（或换了账号）进来时要在这里取，保存时连接聊天
     */
    private void loadUserConfig() {
        request(HttpManager.getApiStoresSingleton().userConfig(body()), new Callback<UserConfigBean>() {
            @Override
            void onData(UserConfigBean data) {
                // The config is both saved and cached in memory, so later reads see it without
                // asking the server again.
                MySPUtils.setUserConfigBean(data);
                MainApplication.userConfig = data;
            }
        });
    }

    private void loadHotWord() {
        request(HttpManager.getApiStoresSingleton().hotWordOne(body()), new Callback<HotBean>() {
            @Override
            void onData(HotBean data) {
                // The hot word becomes the search hint and is also passed to search when the
                // search bar is tapped.
                keywords.setText(StringToolKit.dealNullOrEmpty(data.getWord()));
            }
        });
    }

    private void loadNotice() {
        request(HttpManager.getApiStoresSingleton().showlist(body()), new Callback<List<NoticeBean>>() {
            @Override
            void onData(List<NoticeBean> data) {
                // An empty list leaves the notice bar hidden.
                if (data.isEmpty()) {
                    return;
                }
                // Only the first notice is shown and kept for the click handler.
                notice = data.get(0);
                noticetitle.setText(StringToolKit.dealNullOrEmpty(notice.getTitle()));
                noticecontent.setText(StringToolKit.dealNullOrEmpty(notice.getContent()));
                // The icon loads only when there is a url, and otherwise the layout's default
                // image stays.
                if (!TextUtils.isEmpty(notice.getIcon())) {
                    ImageLoader.load(MainActivity.this, notice.getIcon(), noticeicon);
                }
                ll_notice.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 有未查看的返还金币时显示提示条，点领取弹出金币弹窗
     */
    private void loadReturnCoins() {
        request(HttpManager.getApiStoresSingleton().getNoReadReturnCoinsList(body()), new Callback<CashAfterCoinsBean>() {
            @Override
            void onData(CashAfterCoinsBean data) {
                // Without coin text, neither the bar nor the coin dialog shows.
                if (TextUtils.isEmpty(data.getCoins())) {
                    return;
                }
                coins = data.getCoins();
                toasttip.setText(StringToolKit.dealNullOrEmpty(data.getMsg()));
                ll_toast.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 任务中心有可领的奖励时显示领钱图标
     */
    private void loadCanReceive() {
        request(HttpManager.getApiStoresSingleton().userCanReceive(body()), new Callback<WorkMoneyHasRedBean>() {
            @Override
            void onData(WorkMoneyHasRedBean data) {
                // Only has_reward 1 shows the icon. Any other value hides it.
                getmoney.setVisibility(data.getHas_reward() == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadExit() {
        request(HttpManager.getApiStoresSingleton().getUserExits(body()), new Callback<ExitBean>() {
            @Override
            void onData(ExitBean data) {
                // Stored for the back key, which checks its ad and news content before deciding.
                exitBean = data;
            }
        });
    }

    /**
     * 缓存下次启动页展示的广告图（advpath）、链接（advlink）和广告条目
     */
    private void loadOpenScreenAdv() {
        request(HttpManager.getApiStoresSingleton().openScreenAdv(body()), new Callback<AdvListBean>() {
            @Override
            void onData(AdvListBean data) {
                // An empty or missing list clears the cached picture, link and entry, so the next
                // launch shows no stale ad.
                if (data.getList() == null || data.getList().isEmpty()) {
                    SPUtils.getInstance().remove("advpath");
                    SPUtils.getInstance().remove("advlink");
                    MySPUtils.removeAdvListBean();
                    return;
                }
                // Only the first ad is cached.
                AdvListBean.ListBean adv = data.getList().get(0);
                SPUtils.getInstance().put("advpath", StringToolKit.dealNullOrEmpty(adv.getPic()));
                SPUtils.getInstance().put("advlink", StringToolKit.dealNullOrEmpty(adv.getLink()));
                MySPUtils.setListBean(adv);
            }
        });
    }

    /**
     * 活动 banner：有数据才显示
     */
    private void loadBanner() {
        HzBannerConfig config = new HzBannerConfig();
        // Falls back to the app name when no nickname is known.
        config.setNickname(!TextUtils.isEmpty(MainApplication.getNickname()) ? MainApplication.getNickname() : getString(R.string.app_name));
        config.setMobile(!TextUtils.isEmpty(MainApplication.getMobile()) ? MainApplication.getMobile() : "13112345678");
        config.setMediaId("YOUR_MEDIA_ID");
        banner.setBannerListener(new HzBannerListener() {
            @Override
            public boolean onBannerClick(View view, int position, String mediaName) {
                return false;
            }

            @Override
            public void bannerDataIsEmpty(View view, boolean isEmpty) {
                // The banner area appears only when the banner reports that it has data, and it
                // hides again when the data is empty.
                llHd.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        // The result arrives through the listener above.
        banner.loadBanner(config);
    }

    /**
     * 回到前台时的开屏广告，跳过或倒计时结束后收起
     */
    private void loadSplashAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        // A vertical ad sized 1080 by 1920 is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("814923560")
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The last argument, 3000, is the load timeout in milliseconds. An error or timeout leaves
        // the container hidden, and the page stays as it was.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A missing view or a finishing page means nothing is shown.
                if (ad == null || ad.getSplashView() == null || isFinishing()) {
                    return;
                }
                // Old views are cleared first so only one ad is ever in the container.
                adContainer.removeAllViews();
                adContainer.addView(ad.getSplashView());
                adContainer.setVisibility(View.VISIBLE);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and the ad's own timeout both close it the same way the back
                        // key does.
                        hideSplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        hideSplashAd();
                    }
                });
            }
        }, 3000);
    }

    private void hideSplashAd() {
        // Emptying the container and hiding it means onBackPressedSupport stops treating the ad as
        // showing.
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }
}
