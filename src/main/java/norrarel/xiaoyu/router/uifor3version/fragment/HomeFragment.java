/*
 * Runs the home screen: a channel tab strip bound to a ViewPager, a top bar handed to HomeBarUtil,
 * and a chain of popups shown after home data arrives. initView seeds the tabs from the
 * ChannelCacheManager cache and registers with HomeBarUtil, then loadHomeData starts an update
 * check and a presenter request. The presenter answers through onDataLoaded, which posts
 * handleHomeData to the main handler. handleHomeData stores URLs and the push flag, rebuilds the
 * tabs when the server channel list differs, and then runs the advert, new-user red packet, guide
 * and withdraw popups. These popups share the flags isUpdating, hasAdvertShowing, hasNewRedPacket,
 * guidePending and exchangePending: a popup that finds another one open marks itself pending, and
 * the advert and red-packet close callbacks re-run the guide or exchange step so the popups appear
 * one after another.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseFragment;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.model.AdvBean;
import norrarel.xiaoyu.router.model.EventModel;
import norrarel.xiaoyu.router.mylistener.GuideActionListener;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.MainActivity;
import norrarel.xiaoyu.router.ui.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.tab.TabLayout;
import norrarel.xiaoyu.router.uifor2version.activity.InvitingFriendsActivity;
import norrarel.xiaoyu.router.uifor3version.activity.ChannelActivity;
import norrarel.xiaoyu.router.uifor3version.model.HomePageModel;
import norrarel.xiaoyu.router.uifor3version.model.NewsTabModel;
import norrarel.xiaoyu.router.uifor3version.utils.HomeBarUtil;
import norrarel.xiaoyu.router.uifor3version.utils.ChannelCacheManager;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.AdvertHelper;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.SpanUtils;
import norrarel.xiaoyu.router.utils.update.UpdateManager;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.uifor3version.adapter.HomeTabAdapter;
import norrarel.xiaoyu.router.uifor3version.presenter.HomePresenter;
import norrarel.xiaoyu.router.mylistener.DialogCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives home page results from the presenter as a DataCallback2 and supplies the top-bar holder
 * to HomeBarUtil as its HomeBarCallback.
 */
public class HomeFragment extends BaseFragment implements DataCallback2<HomePageModel>, HomeBarUtil.HomeBarCallback {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_money)
    AppCompatTextView tvMoney;
    @BindView(R.id.arl_bar)
    AutoRelativeLayout arlBar;
    @BindView(R.id.img_guide)
    AppCompatImageView imgGuide;
    @BindView(R.id.sign_title)
    TextView title;
    @BindView(R.id.home_progress)
    GifView progress;

    /**
     * Built at field initialisation with this fragment as both arguments; loadHomeData uses it to
     * start each request.
     */
    HomePresenter presenter = new HomePresenter(this, this);
    /**
     * Passed to each HomeTabAdapter and cleared and refilled in place, so the adapter and
     * updateChannels compare against the same list object.
     */
    ArrayList<NewsTabModel> tabs = new ArrayList<>();
    HomeTabAdapter tabAdapter;
    /**
     * Static, so the last non-empty play and task-center URLs from the server outlive this
     * fragment instance.
     */
    public static String playUrl = "";
    public static String taskCenterUrl;
    String currentChannel;
    private static final int REQUEST_CHANNEL = 151;
    /**
     * Set from the update dialog result; while true, the advert, red packet, guide and exchange
     * popups hold back.
     */
    boolean isUpdating = false;
    boolean hasNewRedPacket = false;
    boolean hasAdvertShowing = false;
    /**
     * Marks a guide that could not be shown because another popup was open; the close callbacks
     * re-try it.
     */
    boolean guidePending = false;
    /**
     * Set when an exchange result had to wait; exchangeMoney keeps the amount for the deferred
     * dialog.
     */
    boolean exchangePending = false;
    String exchangeMoney = "";
    /**
     * Lets onResume skip its first call, because initView has already started loading.
     */
    boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The loading animation stays visible until the first result reaches handleHomeData, which
        // pauses and hides it.
        progress.setMovieResource(R.drawable.loading);
        // The cache is initialised before getChannels is read a few lines below.
        ChannelCacheManager.getInstance().init();
        title.getPaint().setFakeBoldText(true);
        tablayout.c();
        // Clearing the tabs and dropping the adapter makes loadTabView build a fresh adapter for
        // the new view hierarchy.
        tabs.clear();
        tabAdapter = null;

        tabs.addAll(ChannelCacheManager.getInstance().getChannels());
        // The host activity is cast to MainActivity here and in several popup paths, so this
        // fragment only works inside that activity.
        HomeBarUtil.getInstance().register((MainActivity) getActivity(), this);
        loadHomeData();
    }

    /**
     * Created lazily by getHolder and reused after that.
     */
    HomeBarUtil.Hollder holder = null;

    /**
     * Does nothing until the adapter exists and the pager is bound.
     */
    public void refreshCurrentPage() {
        if (tabAdapter != null && viewPager != null) {
            tabAdapter.refreshPage(viewPager.getCurrentItem());
        }
    }

    /**
     * The update check starts before the home request so its result can set isUpdating before the
     * popups are chosen.
     */
    public void loadHomeData() {
        registerUpdate();
        presenter.requestHomePage();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the fragment is attached and visible; a hidden fragment neither
        // reloads nor clears firstLoad.
        if (isAdded() && !isHidden()) {
            if (!firstLoad) {
                loadHomeData();
            }
            firstLoad = false;
        }
    }

    @OnClick({R.id.img_guide, R.id.arl_addtab, R.id.all_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_guide:
                imgGuide.setVisibility(View.GONE);
                break;
            case R.id.arl_addtab:
                //频道切换
                EventTracker.onEvent("index_changechannel_3_3_0");
                startActivityForResult(new Intent(getActivity(), ChannelActivity.class), REQUEST_CHANNEL);
                break;
            case R.id.all_money:
                // In restricted mode the wallet click is ignored, but it is still consumed by the
                // handler.
                if (AppConfig.restrictedMode) {
                    return;
                }
                EventTracker.onEvent("wallettop_3_3_0");
                openActivity(MyWalletActivity.class);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes the channel cache; the tab strip itself is rebuilt
        // only through loadTabView.
        if (requestCode == REQUEST_CHANNEL && resultCode == Activity.RESULT_OK) {
            ChannelCacheManager.getInstance().refresh();
        }
    }

    /**
     * Builds the pager adapter on first use, and when isRef is true rebuilds every tab from the
     * channel string saved in preferences.
     */
    private void loadTabView(boolean isRef) {
        LogUtils.log("loadTabView:   isRef:" + isRef);
        if (!isAdded()) {
            return;
        }


        if (tabAdapter == null) {
            viewPager.setAdapter(tabAdapter = new HomeTabAdapter(getChildFragmentManager(), tabs));
            // Caps the off-screen page limit at five: eight tabs give 5 and three tabs give 3.
            int size = 5;
            if (tabs.size() <= 5) {
                size = tabs.size();
            }
            viewPager.setOffscreenPageLimit(size);
            viewPager.addOnPageChangeListener(tabAdapter);
            tablayout.setTabMode(0);
            tablayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.tab_select));
            tablayout.a(getContext().getResources().getColor(R.color.my_black), getContext().getResources().getColor(R.color.tab_select));
            tablayout.setupWithViewPager(viewPager);
        }

        if (isRef) {
            List<Fragment> fragments = this.getChildFragmentManager().getFragments();
            if (fragments != null) {
                fragments.clear();
            }
            String s = PrefUtil.getString("chnnel_", "");
            // Stops early when nothing is saved or the saved string matches currentChannel; this
            // return also skips clearing the refresh flag and notifying the shown page.
            if (TextUtils.isEmpty(s) || s.equalsIgnoreCase(currentChannel)) {
                return;
            }

            // The old adapter is released and dropped before the saved string is parsed, so the
            // rebuilt tabs come only from the new channel list.
            tablayout.c();
            tabs.clear();
            tabAdapter.release();
            tabAdapter = null;

            ChannelCacheManager.getInstance().parseChannels(s);

            tabs.addAll(ChannelCacheManager.getInstance().getChannels());

            viewPager.setAdapter(tabAdapter = new HomeTabAdapter(getChildFragmentManager(), tabs));
            viewPager.addOnPageChangeListener(tabAdapter);
            viewPager.setOffscreenPageLimit(tabs.size());
            tablayout.setupWithViewPager(viewPager);

            // After a rebuild the first tab is selected.
            viewPager.setCurrentItem(0);
        }
        // Once the tabs are in place, the cache's refresh flag is cleared and the adapter is told
        // which page is visible.
        ChannelCacheManager.getInstance().setNeedRefresh(false);
        notifyTabSelected();
    }

    /**
     * Any exception, including one from a null adapter, is logged instead of thrown.
     */
    private void notifyTabSelected() {
        try {
            tabAdapter.onPageShown(viewPager.getCurrentItem());
        } catch (Exception e1) {
            LogUtils.log("e:" + e1.getMessage());
        }
    }

    @Override
    public void onDataLoaded(HomePageModel homePageModel) {
        // Posting to the main handler keeps the view work on the main thread, whatever thread the
        // presenter calls back on.
        AppConfig.mainHandler.post(() -> handleHomeData(homePageModel));
    }

    @Override
    public void onDataUpdated(HomePageModel data) {

    }

    private void handleHomeData(HomePageModel homePageModel) {
        // The loading animation is hidden on the first result, whether or not data came back.
        if (progress != null && progress.getVisibility() == View.VISIBLE) {
            progress.setPaused(true);
            progress.setVisibility(View.GONE);
        }
        if (homePageModel == null) {
            // With no data, tabs are built from the cached channels only if no adapter exists yet.
            if (tabAdapter == null) {
                loadTabView(false);
            }
            return;
        }

        HomeBarUtil.getInstance().updateHomePage(homePageModel);
        saveHomeConfig(homePageModel);
        // updateChannels returns true when the server list differs from the current tabs, which
        // makes loadTabView rebuild them.
        loadTabView(updateChannels(homePageModel));

        // Popups run only when no pending notice exists and restricted mode is off. Their order
        // matters: the advert sets hasAdvertShowing first, so the red packet, guide and withdraw
        // dialogs that follow see it and defer.
        if (!handleSpecialState(homePageModel) && !AppConfig.restrictedMode) {
            showAdvert(homePageModel.getAdv_info());
            showNewRedPacket(homePageModel);
            showGuideIfNeeded();
            showWithdrawPop(homePageModel);
            // This guide is shown through MainActivity directly and does not check the shared
            // popup flags.
            if (homePageModel.getIs_show_guide2() == 1) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((MainActivity) getActivity()).showHomeGuide(R.mipmap.homepop_remind_3, true);
                }
            }
        }
        // The deferred exchange result gets another try even when a pending notice blocked the
        // other popups.
        if (!AppConfig.restrictedMode) {
            showExchangeResultIfNeeded();
        }
    }

    public void showAdvert(AdvBean advBean) {
        // Any previous advert state is cleared before deciding, so an absent advert leaves nothing
        // from an earlier load.
        AppConfig.clearAdvert();
        if (advBean != null) {
            LogUtils.log("homeFragment：展示插屏广告");
            // The flag is set before the update check, so even when the update dialog stops this
            // advert, later popups still wait on it.
            hasAdvertShowing = true;

            if (isUpdating) {
                return;
            }
            LogUtils.log("homeFragment：展示插屏广告成功");
            AppConfig.advertHelper = new AdvertHelper();
            AppConfig.advertHelper.setAdvert(advBean);

            AppConfig.advertHelper.show(getActivity(), () -> onAdvertClosed());
        } else {
            hasAdvertShowing = false;

        }
    }

    /**
     * After the advert closes, a pending guide goes first; showGuide falls through to the exchange
     * result when no guide image applies.
     */
    private void onAdvertClosed() {
        hasAdvertShowing = false;
        LogUtils.log("homeFragment：展示插屏广告关闭");
        if (guidePending) {
            showGuideIfNeeded();
        } else {
            showExchangeResultIfNeeded();
        }
    }

    public void showNewRedPacket(HomePageModel homePageModel) {
        // A value of 1 shows the dialog; any other value clears hasNewRedPacket.
        if (homePageModel.getIsShowNewred() == 1) {
            hasNewRedPacket = true;
            LogUtils.log("homeFragment：展示新人红包");
            if (isUpdating) {
                return;
            }
            LogUtils.log("homeFragment：展示新人红包成功");

            ((MainActivity) getActivity()).showNewRedPacketDialog((isShow, data) -> {
                onNewRedPacketClosed(isShow, data);
            });
        } else {
            hasNewRedPacket = false;
        }
    }

    /**
     * A pending guide is retried with fromNewRed true, which sends showGuide down the new-user
     * image branch.
     */
    private void onNewRedPacketClosed(boolean isShow, Object data) {
        hasNewRedPacket = false;
        LogUtils.log("homeFragment：展示新人红包关闭");
        if (guidePending) {
            showGuide(true);
        } else {
            showExchangeResultIfNeeded();
        }

        notifyTabSelected();
    }

    /**
     * When the server asks for it, the withdraw amount goes through showExchangeResult and may be
     * deferred there.
     */
    public void showWithdrawPop(HomePageModel homePageModel) {
        if (homePageModel.getIsShowPop() == 1) {
            String money = homePageModel.getWithdraw_money();
            showExchangeResult(money);
        }
    }

    /**
     * Returns whether a notice is pending at call time, while the notice itself is shown later by
     * the posted runnable; true suppresses the normal popups.
     */
    public boolean handleSpecialState(HomePageModel homePageModel) {
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.hasPendingNotice) {
                    AppConfig.showPendingNotice(getActivity(), AppConfig.pendingNotice);
                }
            }
        });

        return AppConfig.hasPendingNotice;
    }

    public void saveHomeConfig(HomePageModel homePageModel) {
        // Empty server fields keep the previously stored URL.
        if (!TextUtils.isEmpty(homePageModel.getTaskcenter_url())) {
            taskCenterUrl = homePageModel.getTaskcenter_url();
        }
        if (!TextUtils.isEmpty(homePageModel.getPlay_url())) {
            playUrl = homePageModel.getPlay_url();
        }

        boolean sharedFlag = PrefUtil.getSharedBoolean("userTidisPush", true);
        // The push flag is rewritten only while at least one stored copy is still true. Example:
        // both true and update_tag 1 gives false in both; a later update_tag 0 does not set them
        // back, because the condition now fails.
        if (PrefUtil.getBoolean("userTidisPush", true) || sharedFlag) {
            PrefUtil.putBoolean("userTidisPush", homePageModel.getUpdate_tag() != 1);
            PrefUtil.putSharedBoolean("userTidisPush", homePageModel.getUpdate_tag() == 1 ? false : true);
        }
    }

    /**
     * A null or empty server list becomes one default tab with id 0. The list then counts as
     * changed if its size differs or if any index has a different chaid or a different name,
     * ignoring case. Example: tabs A(1), B(2) against the list A(1), C(3) differ at index 1, so
     * the list is saved and true is returned.
     */
    public boolean updateChannels(HomePageModel homePageModel) {
        List<NewsTabModel> list = homePageModel.getChannel_list();
        if (tabs == null) {
            if (list == null || list.size() == 0) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // This adds to the list object returned by the model when that list exists but is
                // empty.
                list.add(new NewsTabModel("推荐", 0));
            }
            saveChannels(list);
            return true;
        } else {
            if (list == null || list.size() == 0) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new NewsTabModel("推荐", 0));
            }
            int size = list.size();
            if (size != tabs.size()) {
                saveChannels(list);
                return true;
            }
            for (int i = 0; i < size; i++) {
                NewsTabModel model = list.get(i);
                NewsTabModel tabModel = tabs.get(i);
                if (tabModel.getChaid() != model.getChaid() || !StringUtils.equalsIgnoreCase(tabModel.getChaname(), model.getChaname())) {
                    saveChannels(list);
                    return true;
                }
            }
        }
        return false;
    }

    private void saveChannels(List<NewsTabModel> list) {
        ChannelCacheManager.getInstance().saveChannels(list);
    }

    /**
     * EventBus delivers every EventModel here on the main thread; the guide update is skipped once
     * the fragment is detached or the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startNewsGuide(EventModel eventModel) {
        if (isDetached()) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                updateNewsGuide();
            });
        }
    }

    /**
     * The guide image is re-evaluated only while it is visible; debug builds also show a toast.
     */
    private void updateNewsGuide() {
        if (AppConfig.isDebug) {
            ToastUtil.show("隐藏新闻列表引导");
        }

        if (imgGuide != null && imgGuide.getVisibility() == View.VISIBLE) {
            showNewsGuide();
        }
    }

    /**
     * The image shows only while getFlag reports the NewsGuideListStep key as set; false is then
     * written under that key with putBoolean.
     */
    public void showNewsGuide() {
        if (AppConfig.restrictedMode) {
            return;
        }
        if (PrefUtil.getFlag("NewsGuideListStep")) {
            imgGuide.setVisibility(View.VISIBLE);
        } else {
            imgGuide.setVisibility(View.GONE);
        }
        PrefUtil.putBoolean("NewsGuideListStep", false);
    }

    /**
     * The holder wraps arlBar once and is returned on every later call.
     */
    @Override
    public HomeBarUtil.Hollder getHolder() {
        if (holder == null) {
            holder = new HomeBarUtil.Hollder(arlBar);
        }
        return holder;
    }

    private void registerUpdate() {
        UpdateManager.getInstance().checkUpdate((MainActivity) getActivity(), (isUpdate, data) -> {
            onUpdateResult(isUpdate, data);
        });
    }

    /**
     * When isUpdate is false, isUpdating takes the return value of showUpdateDialog; when it is
     * true, isUpdating is left unchanged.
     */
    private void onUpdateResult(boolean isUpdate, Object data) {
        if (!isUpdate) {
            LogUtils.log("无需更新");
            isUpdating = UpdateManager.getInstance().showUpdateDialog(getActivity());
        } else {
            LogUtils.log("更新");
        }
    }

    private void showExchangeResult(String s) {
        LogUtils.log("homeFragment：展示兑换结果");
        // Any open popup or pending guide defers the dialog, storing the amount for
        // showExchangeResultIfNeeded.
        if (isUpdating || hasNewRedPacket || hasAdvertShowing || guidePending) {
            exchangePending = true;
            exchangeMoney = s;
            return;
        }
        LogUtils.log("homeFragment：展示兑换结果成功");
        DialogUtils.showConfirmDialog(getActivity(), "兑换已到账!", SpanUtils.highlight("恭喜你,", s + "元", "已经兑换到账，建议你开启高阶玩法，邀请好友可以赚的更多更快哦!")
                , "立刻邀请", new GuideActionListener("zhuanbi_mine_taskguide", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        LogUtils.log("homeFragment：展示兑换结果关闭2");
                        // Both buttons clear exchangePending; confirming also opens
                        // InvitingFriendsActivity with type 1.
                        exchangePending = false;
                        Intent intent = new Intent(getActivity(), InvitingFriendsActivity.class);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.log("homeFragment：展示兑换结果关闭");
                        exchangePending = false;
                    }
                }));
    }

    private void showGuideIfNeeded() {
        showGuide(false);
    }

    /**
     * Chooses a guide image. When no red packet was offered and the call did not come from its
     * close, the old-user key picks remind_1, or the step goes straight to the exchange result
     * once that key is false. Otherwise the new-user key picks remind_2, and a false key leaves 0,
     * which also goes to the exchange result.
     */
    private void showGuide(boolean fromNewRed) {
        HomePageModel homePageModel = HomeBarUtil.getInstance().getHomePageModel();
        if (homePageModel == null) {
            guidePending = false;
            LogUtils.log("homeFragment：不显示引导");
            showExchangeResultIfNeeded();
            return;
        }
        LogUtils.log("homeFragment：显示引导");
        int reourse = 0;
        if (homePageModel.getIsShowNewred() != 1 && !fromNewRed) {
            //判断老人，是否执行老人弹窗
            if (!PrefUtil.getBoolean("HomeFirstInOldPeopleStep", true)) {
                LogUtils.log("homeFragment：不显示引导2");
                showExchangeResultIfNeeded();
                return;
            } else {
                if (PrefUtil.getBoolean("HomeFirstInOldPeopleStep", true)) {
                    reourse = R.mipmap.homepop_remind_1;
                    LogUtils.log("homeFragment：显示老人引导");
                }
            }
        } else {
            if (PrefUtil.getBoolean("HomeFirstInNewPeopleStep", true)) {
                reourse = R.mipmap.homepop_remind_2;
                LogUtils.log("homeFragment：显示新人引导");
            }
        }
        LogUtils.log("homeFragment：显示引导：reourse=" + reourse);

        if (reourse == 0) {
            showExchangeResultIfNeeded();
            return;
        }


        // When blocked, the guide is marked pending for the close callbacks. When it is shown,
        // both first-time keys are set false, so neither image is chosen again.
        if (isUpdating || hasAdvertShowing || hasNewRedPacket) {
            LogUtils.log("homeFragment：显示引导失败");
            guidePending = true;
        } else {
            LogUtils.log("homeFragment：显示引导成功");
            PrefUtil.putBoolean("HomeFirstInNewPeopleStep", false);
            PrefUtil.putBoolean("HomeFirstInOldPeopleStep", false);
            guidePending = false;
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((MainActivity) getActivity()).showHomeGuide(reourse, true);
            }
        }
    }

    /**
     * Clears the pending guide so the exchange result no longer waits on it.
     */
    public void clearGuidePending() {
        guidePending = false;
    }

    /**
     * Shows the stored exchange amount only when an exchange is pending and no update, advert, red
     * packet or guide is open.
     */
    public void showExchangeResultIfNeeded() {
        LogUtils.log("homeFragment：重新判断是否展示兑换结果");
        if (isUpdating || hasAdvertShowing || hasNewRedPacket || guidePending || !exchangePending) {
            return;
        }
        LogUtils.log("homeFragment：显示兑换结果成功");
        DialogUtils.showConfirmDialog(getActivity(), "兑换已到账!", SpanUtils.highlight("恭喜你,", exchangeMoney + "元", "已经兑换到账，建议你开启高阶玩法，可以赚的更多更快哦!")
                , "立刻邀请", new GuideActionListener("zhuanbi_mine_taskguide", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        LogUtils.log("homeFragment：显示兑换结果关闭21");
                        exchangePending = false;
                        Intent intent = new Intent(getActivity(), InvitingFriendsActivity.class);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.log("homeFragment：显示兑换结果关闭2");
                        exchangePending = false;
                    }
                }));
    }


}
