/*
 * Runs one app-market trial task: it loads the task by the "taskId" intent extra, has the user
 * search a keyword in a named market, install and open the trial app, keep it open for the award
 * time, then claim the reward. The presenter calls back into showDetail, showMarketDialog,
 * setAppInstalled, startTaskTimer and showRewardDialog. showDetail stores taskBean, which the
 * buttons, dialogs and timers read, so most actions depend on it having run first. A deadline
 * countdown from the bean's less_time updates the remaining-time text and, at zero, offers an
 * overtime dialog that gives the task up and closes the screen. While the trial runs, a
 * java.util.Timer polls every 15 seconds to bring the trial app back, and an Rx timer of
 * award_time seconds enables the reward button. onDestroy disposes both Rx streams, cancels the
 * Timer and dismisses the dialogs.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.HttpException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.http.exception.ServerException;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.dialog.SuccessDialog;
import norrarel.xiaoyu.router.uifor3version.base.BaseMvpActivity;
import norrarel.xiaoyu.router.uifor3version.base.Presenter;
import norrarel.xiaoyu.router.uifor3version.contract.ASODetailContract;
import norrarel.xiaoyu.router.uifor3version.model.ASODetailBean;
import norrarel.xiaoyu.router.uifor3version.model.ASOModel;
import norrarel.xiaoyu.router.uifor3version.permission.PermissionRequester;
import norrarel.xiaoyu.router.uifor3version.presenter.ASODetailPresenter;
import norrarel.xiaoyu.router.uifor3version.utils.ObservableScrollView;
import norrarel.xiaoyu.router.uifor3version.utils.ClickUtils;
import norrarel.xiaoyu.router.uifor3version.utils.TransparentDialog;
import norrarel.xiaoyu.router.uifor3version.utils.ActivityUtils;
import norrarel.xiaoyu.router.uifor3version.utils.dialog.NoNetworkDialog;
import norrarel.xiaoyu.router.uifor3version.utils.imageloader.glide.GlideImageView;
import norrarel.xiaoyu.router.uifor3version.utils.imageloader.glide.ImageLoader2;
import norrarel.xiaoyu.router.uifor3version.utils.CountdownObservable;
import norrarel.xiaoyu.router.uifor3version.utils.NetworkUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 应用市场试玩
 */
public class ASODetailActivity extends BaseMvpActivity
        implements ASODetailContract.View {

    public static final String TAG = "ASODetailActivity";
    /**
     * Task id taken from the "taskId" extra; it stays 0 when the extra is absent, and that 0 is
     * still passed to loadAsoDetail, claimReward, openMarketApp and the give-up calls.
     */
    private int taskId = 0;
    /**
     * The toolbar title acts as the back control here: clicking it opens the give-up dialog
     * instead of leaving directly.
     */
    @BindView(R.id.toolbar_title) AppCompatTextView mComback;
    /**
     * Customer-service entry; a click opens WebViewActivity with the URL from the presenter's
     * getQyUrl.
     */
    @BindView(R.id.toolbar_kefu) AutoRelativeLayout mService;
    @BindView(R.id.tv_title) AppCompatTextView tvTitle;
    @BindView(R.id.task_price) AppCompatTextView mPrice; //赏金
    @BindView(R.id.task_logo) GlideImageView mTaskLogo; //logo
    @BindView(R.id.keyword_value) AppCompatTextView mKeyword; //关键词
    @BindView(R.id.task_summary) AppCompatTextView mTaskSummary; //任务摘要
    /**
     * Remaining deadline text, rewritten by the countdown subscriber and replaced by the red
     * timeout text when the time reaches zero.
     */
    @BindView(R.id.time_less_value) AppCompatTextView mTimeLess;
    @BindView(R.id.task_ranking_value) AppCompatTextView mRankingValue;
    /**
     * Starts grey and unclickable; becomes red and clickable when award_time is 0, or when both
     * the market app and the trial app are found installed, and turns grey again when the trial
     * app is found missing.
     */
    @BindView(R.id.open_btn) AppCompatTextView mOpenBtn; //打开
    @BindView(R.id.appstore_btn) AppCompatTextView mAppStoreBtn; //打开市场
    /**
     * Enabled either at once when award_time is 0, or by the award timer in startTaskTimer once
     * the trial time has passed.
     */
    @BindView(R.id.reward_btn) AppCompatTextView mRewardBtn; //领取奖励
    @BindView(R.id.open_desc) AppCompatTextView mOpenDesc; //描述
    @BindView(R.id.giveup_task) AppCompatTextView mGiveUp; //放弃
    /**
     * Its scroll state feeds isScrolling, which makes the countdown skip updating views during
     * touch scrolls and flings.
     */
    @BindView(R.id.nested_scrollview) ObservableScrollView mNestedScrollView;
    /**
     * Each dialog helper below dismisses the previous dialog of its kind before inflating a new
     * one, so repeated triggers do not stack copies on screen.
     */
    private TransparentDialog giveUpDialog;
    private TransparentDialog overtimeDialog;
    private TransparentDialog marketDialog;
    private TransparentDialog appNotExistDialog;
    private SuccessDialog successDialog;
    private TransparentDialog huaweiDialog;
    private TransparentDialog rewardDialog;
    /**
     * Null until the presenter delivers the detail through showDetail; onResume returns early
     * while it is null.
     */
    private ASODetailBean taskBean;
    /**
     * Subscription of the deadline countdown; disposed and cleared when the overtime state is
     * reached or the activity is destroyed.
     */
    private Disposable countdownDisposable;
    private Disposable unusedDisposable;
    /**
     * Non-null and not disposed only while the award timer runs; openApp uses this to avoid
     * starting a second monitoring pass, and the timer clears it on completion so a later open can
     * start a new one.
     */
    private Disposable rewardDisposable;
    /**
     * Pending callback on handler; cancelTimerTask removes it from the queue and clears the field.
     */
    private Runnable cancelTaskRunnable;
    /**
     * Shared poller for the trial app. A cancelled java.util.Timer cannot schedule again, so each
     * cancel below ends foreground checks for the rest of this activity's life.
     */
    final Timer timer = new Timer();
    /**
     * True during touch scrolls and flings, false once scrolling is idle.
     */
    private boolean isScrolling = false;
    /**
     * Set true once the market app is detected, or by the presenter through setAppInstalled;
     * onResume and showDetail only ever set it to true.
     */
    private boolean isAppInstalled = false;
    /**
     * Created with the activity, so it posts to the looper of the thread that built the activity.
     */
    private Handler handler = new Handler();

    /**
     * Gives the presenter the hosting activity through the base class.
     */
    @Override public Activity currentActivity() {
        return super.getActivity();
    }

    @Override protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Presenter messages are dropped; nothing is displayed.
     */
    @Override public void showMessage(@NonNull String message) {
    }

    /**
     * Uses the base waiting dialog with an empty message.
     */
    @Override public void showLoading() {
        showWaitingDialog("");
    }

    @Override public void hideLoading() {
        hideWaitingDialog();
    }

    @Override public void navigateTo(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override public void close() {
        finish();
    }

    /**
     * The presenter field is cast to ASODetailPresenter throughout this class, so this must return
     * that type.
     */
    @Override protected Presenter createPresenter() {
        return new ASODetailPresenter(new ASOModel(), this);
    }

    @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aso;
    }

    /**
     * Sets up the screen before data arrives: reads the task id, shows placeholder text, greys out
     * both action buttons, asks the presenter for the detail (which returns through showDetail),
     * and starts tracking scroll state.
     */
    @SuppressLint("SetTextI18n") @Override public void initData2(@Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        tvTitle.setText("应用市场试玩详情");
        // Without the extra, taskId keeps its initial 0.
        if (getIntent() != null && getIntent().hasExtra("taskId")) {
            taskId = getIntent().getIntExtra("taskId", 0);
        }
        // Placeholder trial duration; showDetail replaces it with the bean's try_time.
        mOpenDesc.setText(
                Html.fromHtml("下载后试玩应用" + "<font color='#df3020'>" + "3分钟" + "</font>"));
        // Both buttons stay disabled until showDetail, onResume or startTaskTimer decide the task
        // allows them.
        mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_normal);
        mOpenBtn.setClickable(false);
        mRewardBtn.setBackgroundResource(R.mipmap.icon_btn_normal);
        mRewardBtn.setClickable(false);
        ((ASODetailPresenter) presenter).loadAsoDetail(taskId);
        // Only the state callback matters; onScroll is left empty.
        mNestedScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override public void onScroll(ObservableScrollView scrollView, boolean atTop, int l, int t, int oldl, int oldt) {

            }

            @Override public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState) {
                // State 0 is idle and clears the flag; states 1 and 2 are touch scrolling and
                // flinging and set it; any other value leaves it as it was.
                switch (scrollState) {
                    case 0:
                        isScrolling = false;
                        //SCROLL_STATE_IDLE:scrollView 滑动状态停止
                        break;
                    case 1:
                        //SCROLL_STATE_TOUCH_SCROLL:scrollView 正在被用户触摸着拖动
                        isScrolling = true;
                        break;
                    case 2:
                        //SCROLL_STATE_FLING:scrollView因为用户的操作而处于用力状态，像在抛东西一样
                        isScrolling = true;
                        break;
                }
            }
        });
    }

    /**
     * One handler for six views; a click that ClickUtils.isClickAllowed refuses is dropped before
     * any branch runs.
     */
    @OnClick({ R.id.toolbar_title, R.id.toolbar_kefu, R.id.open_btn,
            R.id.reward_btn, R.id.appstore_btn, R.id.giveup_task })
    @Override public void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            // Same result as the give-up link, but without the analytics event.
            case R.id.toolbar_title:
                showGiveUpDialog();
                break;
            case R.id.toolbar_kefu:
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_cs");
                // Each branch logs its own EventTracker event before acting.
                WebViewActivity.start(getActivity(), ((ASODetailPresenter) presenter).getQyUrl());
                break;
            case R.id.giveup_task:
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_giveup");
                showGiveUpDialog();
                break;
            case R.id.open_btn:
                openApp();
                break;
            case R.id.reward_btn:
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_reward");
                ((ASODetailPresenter) presenter).claimReward(taskId);
                break;
            case R.id.appstore_btn:
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_goto");
                // The market path runs in order: block check, network check, storage permission,
                // one-time Huawei notice, then openMarketApp; each earlier step can end the click.
                if (ActivityUtils.checkBlocked(getActivity())) {
                    return;
                }
                // Offline: show the no-network dialog, unless the activity is missing or
                // finishing.
                if (!NetworkUtils.isConnected(ASODetailActivity.this)) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new NoNetworkDialog(getActivity()).show();
                    }
                } else {
                    if (!PermissionUtils.isGranted(
                            PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
                        // Passes checkHuaweiThenOpen so the same Huawei check follows the
                        // permission request.
                        PermissionRequester.requestStorage(ASODetailActivity.this::checkHuaweiThenOpen);
                    } else {
                        // The manufacturer must equal "HUAWEI" exactly. The "huawei_warning_shown"
                        // preference defaults to false and is set only by one button of the Huawei
                        // dialog, so the notice can appear again if the other button is used.
                        if (DeviceUtils.getManufacturer().equals("HUAWEI") &&
                                !SpUtils.getBoolean("huawei_warning_shown", false, AppConfig.getContext())) {
                            showHuaweiDialog();
                        } else {
                            ((ASODetailPresenter) presenter).openMarketApp(taskBean, taskId);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Same Huawei-notice-or-market decision as the click branch, used as the storage-permission
     * callback.
     */
    private void checkHuaweiThenOpen() {
        if (DeviceUtils.getManufacturer().equals("HUAWEI") &&
                !SpUtils.getBoolean("huawei_warning_shown", false, AppConfig.getContext())) {
            showHuaweiDialog();
        } else {
            ((ASODetailPresenter) presenter).openMarketApp(taskBean, taskId);
        }
    }

    /**
     * Re-checks installs each time the user returns, for example from the market or an installer,
     * so the open button can be enabled without reloading.
     */
    @Override public void onResume() {
        super.onResume();
        if (taskBean == null) {
            return;
        }
        // An exception while reading the market package name is only logged and leaves
        // isAppInstalled unchanged.
        try {
            if (AppConfig.isAppInstalled(taskBean.getMarket().getPackage_name())) {
                isAppInstalled = true;
            }
        } catch (Exception e) {
            LogUtils.log("e:" + e.getMessage());
        }
        // Both apps must be present: with the market installed but the trial app missing, the
        // button keeps its current state.
        if (isAppInstalled) {
            if (AppConfig.isAppInstalled(taskBean.getPackage_name())) {
                LogUtils.log("onResume：" + taskBean.getPackage_name() + " 已安装！");
                mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_red);
                mOpenBtn.setClickable(true);
            }
        }
        // The boolean result is not used here.
        ActivityUtils.checkBlocked(getActivity());
    }

    /**
     * Reached only through open_btn, which stays unclickable until showDetail or onResume enables
     * it, so taskBean is set by then.
     */
    @SuppressLint("CheckResult") public void openApp() {
        // Offline: show the no-network dialog and do nothing else.
        if (!NetworkUtils.isConnected(ASODetailActivity.this)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new NoNetworkDialog(getActivity()).show();
            }
        } else {
            //如果没有安装打开的提示
            if (!AppConfig.isAppInstalled(taskBean.getPackage_name())) {
                LogUtils.log("openApp：" + taskBean.getPackage_name() + " 已安装！");
                //埋点
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_opentaskapp_opentaskapp");
                mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_normal);
                mOpenBtn.setClickable(false);
                //1,没有下载试玩应用，提示去市场下载
                showAppNotExistDialog();
            } else {
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_openapp");
                //2,已下载，直接打开
                try {
                    if (taskBean != null) {
                        AppUtils.launchApp(taskBean.getPackage_name());
                    }
                } catch (Exception e) {
                    ToastUtil.show("打开失败：" + e.getMessage());
                }
                // A running award timer means monitoring is already active, so repeated taps do
                // not start another pass.
                if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
                    return;
                }
                // With award_time 0 the reward button is already enabled in showDetail, so no
                // monitoring is needed; otherwise monitorAppForeground is called on the presenter
                // with the arguments 0, 30, 0 and 3.
                if (taskBean.getAward_time() == 0) {
                    return;
                }
                ((ASODetailPresenter) presenter).monitorAppForeground(taskBean.getPackage_name(), taskId, 0L, 30L, 0L, 3L);
            }
        }
    }

    /**
     * 取消计时任务
     */
    private void cancelTimerTask() {
        // Safe to call repeatedly: it returns when no callback is pending.
        if (cancelTaskRunnable != null) {
            handler.removeCallbacks(cancelTaskRunnable);
            cancelTaskRunnable = null;
        }
    }

    /**
     * 显示放弃任务的dialog
     */
    private void showGiveUpDialog() {
        // Reuses the shared cancel-task layout: the two-button row layout1 is shown and layout2 is
        // hidden.
        dismissGiveUpDialog();
        View contentView = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        View layout2 = contentView.findViewById(R.id.dialog_btn_layout2);
        layout2.setVisibility(View.GONE);
        View layout1 = contentView.findViewById(R.id.dialog_btn_layout1);
        layout1.setVisibility(View.VISIBLE);
        ImageView btn0 = contentView.findViewById(R.id.dialog_title_icon);
        btn0.setImageResource(R.mipmap.icon_task_giveup);
        contentView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Confirming hands the give-up to the presenter's quiet variant; this dialog does
                // not close the activity itself.
                dismissGiveUpDialog();
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_giveup_giveup");
                ((ASODetailPresenter) presenter).giveupAsoQuietly(taskId);
            }
        });
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventTracker.onEvent(AppConfig.getContext(), "shoptask_taskdetail_giveup_cancel");
                dismissGiveUpDialog();
            }
        });
        giveUpDialog = new TransparentDialog(getActivity(), contentView, R.style.TransparentDialog);
        // Outside taps do not close it, so the user must pick one of the two buttons.
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    /**
     * Clears the field only when the dialog is showing; a hidden instance keeps its reference
     * until the next show replaces it.
     */
    private void dismissGiveUpDialog() {
        if (giveUpDialog != null) {
            if (giveUpDialog.isShowing()) {
                giveUpDialog.cancel();
                giveUpDialog = null;
            }
        }
    }

    /**
     * 显示任务过期的dialog
     */
    private void showOvertimeDialog() {
        // Same layout as the give-up dialog, with the title, body and button text set for an
        // expired task.
        dismissOvertimeDialog();
        View contentView = View.inflate(getActivity(), R.layout.dialog_cancel_task, null);
        TextView contentTv = contentView.findViewById(R.id.dialog_content);
        TextView okTv = contentView.findViewById(R.id.dialog_btn_yes);
        TextView titleTv = contentView.findViewById(R.id.dialog_title_content);
        ImageView btn0 = contentView.findViewById(R.id.dialog_title_icon);
        btn0.setImageResource(R.mipmap.icon_task_giveup);
        contentTv.setText("请选择其他任务，下次注意时间哦");
        titleTv.setText("任务已过期");
        okTv.setText("返回任务列表");
        // The whole dialog_btn_layout2 view is the click target here.
        contentView.findViewById(R.id.dialog_btn_layout2).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismissOvertimeDialog();
                ((ASODetailPresenter) presenter).giveupAso(taskId, this::onGiveUpResult);
            }

            // Ignores isSuccess: the activity closes whether or not the give-up request succeeded.
            private void onGiveUpResult(final boolean isSuccess, final Object response) {
                LogUtils.log("超时放弃任务：isSuccess=" + isSuccess + "  response：" + response);
                // The explicit outer reference is needed because this code runs inside the
                // anonymous listener.
                ASODetailActivity.this.close();
            }
        });
        overtimeDialog = new TransparentDialog(getActivity(), contentView, R.style.TransparentDialog);
        overtimeDialog.setCanceledOnTouchOutside(false);
        overtimeDialog.show();
    }

    /**
     * Like dismissGiveUpDialog, it keeps the reference when the dialog is already hidden.
     */
    private void dismissOvertimeDialog() {
        if (overtimeDialog != null) {
            if (overtimeDialog.isShowing()) {
                overtimeDialog.cancel();
                overtimeDialog = null;
            }
        }
    }

    /**
     * Shown when the trial app is missing: it repeats the keyword, rank and logo and offers to
     * reopen the market.
     */
    private void showAppNotExistDialog() {
        dismissAppNotExistDialog();
        View contentView = View.inflate(this, R.layout.dialog_app_noexist, null);
        AppCompatImageView dialogClose = contentView.findViewById(R.id.dialog_close);
        AppCompatTextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        GlideImageView dialogLogo = contentView.findViewById(R.id.dialog_appstore_logo);
        AppCompatTextView dialogKeyword = contentView.findViewById(R.id.keyword_value);
        AppCompatTextView dialogRank = contentView.findViewById(R.id.rank_value);
        AppCompatTextView dialogDesc = contentView.findViewById(R.id.dialog_appstore_desc);
        AppCompatTextView dialogBtn = contentView.findViewById(R.id.dialog_ok);
        dialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        EventTracker.onEvent(AppConfig.getContext(), "shoptask_opentaskapp_close");
                        dismissAppNotExistDialog();
                    }
                });
        dialogBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        EventTracker.onEvent(AppConfig.getContext(), "shoptask_opentaskapp_goto");
                        // The dialog is closed first so the market flow starts without it on
                        // screen.
                        dismissAppNotExistDialog();
                        ((ASODetailPresenter) presenter).openMarketApp(taskBean, taskId);
                    }
                });
        dialogKeyword.setText(taskBean.getKeyword());
        // The rank number is wrapped in a red font tag, for example rank 3 is shown as 第3位 with
        // the 3 in red.
        dialogRank.setText(Html.fromHtml("第" + "<font color='#df3020'>" + taskBean.getRank() + "</font>" + "位"));
        ImageLoader2.with(dialogLogo)
                .load(taskBean.getLogo(), R.mipmap.default_icon);
        dialogTitle.setText("打开应用失败");
        // Names the task's market and try_time so the user knows where to search again and how
        // long to play.
        dialogDesc.setText(Html.fromHtml("试玩应用打开失败，请复制关键词，重新前往" + "<font color='#df3020'>" +
                taskBean.getMarket().getMarket_name() + "</font>" + "搜索下载并试玩" + taskBean.getTry_time() + "。"));

        appNotExistDialog = new TransparentDialog(this, contentView, R.style.TransparentDialog);
        appNotExistDialog.setCanceledOnTouchOutside(false);
        appNotExistDialog.show();
    }

    /**
     * Unlike the give-up helper, it clears the field in every case.
     */
    private void dismissAppNotExistDialog() {
        if (appNotExistDialog != null) {
            if (appNotExistDialog.isShowing()) {
                appNotExistDialog.dismiss();
            }
        }
        appNotExistDialog = null;
    }

    /**
     * 弹出提示没有市场的dialog
     */
    @SuppressLint("SetTextI18n") @Override public void showMarketDialog() {
        // Called by the presenter when the market app is missing. It offers to download the market
        // APK into the app's external Downloads folder and install it, or to install at once when
        // that file is already there.
        dismissMarketDialog();
        View contentView = View.inflate(this, R.layout.dialog_market_noexist, null);
        AppCompatImageView dialogClose = contentView.findViewById(R.id.dialog_close);
        AppCompatImageView dialogLogo = contentView.findViewById(R.id.dialog_appstore_logo);
        AppCompatTextView dialogDesc = contentView.findViewById(R.id.dialog_appstore_desc);
        AppCompatTextView dialogBtn = contentView.findViewById(R.id.dialog_ok);
        dialogDesc.setText(Html.fromHtml("手机中未检测到" + "<font color='#f94033'>" + taskBean.getMarket().getMarket_name() +
                "</font>" + ",请点击按钮下载，并根据提示安装试玩应用并试玩" + taskBean.getTry_time() + "。"));
        ImageLoader2.with(dialogLogo)
                .load(taskBean.getMarket().getMarket_logo(), R.mipmap.default_icon);
        // Target file, for example a market package "com.example.market" becomes "<external
        // Downloads dir>/com.example.market.apk".
        final String dirPath =
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        final String fileName = taskBean.getMarket().getPackage_name() + ".apk";
        // The button state is chosen from file existence when the dialog opens, and the click
        // checks the file again.
        if (FileUtils.isFileExists(dirPath + fileName)) {
            dialogBtn.setBackgroundResource(R.mipmap.icon_btn_blue_long);
            dialogBtn.setText("下载完成，手动安装");
        } else {
            dialogBtn.setBackgroundResource(R.mipmap.icon_btn_red);
            dialogBtn.setText("下载市场并打开");
        }
        dialogBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!ClickUtils.isClickAllowed()) {
                                return;
                            }
                            // A file already on disk is installed directly, without downloading.
                            if (FileUtils.isFileExists(dirPath + fileName)) {
                                //安装
                                EventTracker.onEvent(AppConfig.getContext(), "shoptask_marketdownloadover_downmanual");
                                LogUtils.log("isFileExists");
                                dismissMarketDialog();
                                AppUtils.installApp(dirPath + fileName);
                            } else {
                                //下载
                                EventTracker.onEvent(AppConfig.getContext(), "shoptask_openmarketfail_down");
                                LogUtils.log("下载" + taskBean.getMarket().getDownload_url());
                                // The request is tagged with the current marketDialog, so
                                // dismissMarketDialog and the error path can stop it with
                                // cancelTag.
                                OkGo.get(taskBean.getMarket().getDownload_url())
                                        .tag(marketDialog)
                                        .execute(new FileCallback(dirPath, fileName) {
                                                     @Override
                                                     public void downloadProgress(long currentSize, long totalSize,
                                                                                  float progress, long networkSpeed) {
                                                         super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                                                         // progress is a fraction and the cast truncates, for
                                                         // example 0.427 becomes 42%; the button is
                                                         // unclickable while the download runs.
                                                         dialogBtn.setText("下载中，已完成" + (int) (progress * 100.0F) + "%");
                                                         dialogBtn.setClickable(false);
                                                     }

                                                     @Override
                                                     public void onSuccess(File file, Call call, Response response) {
                                                         // Switches to the finished state, starts
                                                         // installation of the downloaded file, then closes
                                                         // the dialog.
                                                         dialogBtn.setBackgroundResource(R.mipmap.icon_btn_blue_long);
                                                         dialogBtn.setText("下载完成，手动安装");
                                                         dialogBtn.setClickable(true);
                                                         AppUtils.installApp(file);
                                                         dismissMarketDialog();
                                                     }

                                                     @Override
                                                     public void onError(Call call, Response response,
                                                                         Exception e) {
                                                         // Picks the toast text from the exception type; the
                                                         // first matching type wins, and anything unmatched
                                                         // gets the generic retry text.
                                                         super.onError(call, response, e);
                                                         dialogBtn.setText("下载失败，请重试");
                                                         dialogBtn.setClickable(true);
                                                         String msg;
                                                         if (e instanceof HttpException) {
                                                             msg = "网络错误";
                                                         } else if (e instanceof ServerException) {
                                                             msg = ((ServerException) e).getMsg();
                                                         } else if (e instanceof
                                                                 java.net.ConnectException) {
                                                             msg = "网络似乎无法连接";
                                                         } else if (e instanceof
                                                                 java.net.SocketTimeoutException) {
                                                             msg = "网络超时";
                                                         } else if (e instanceof
                                                                 java.net.UnknownHostException) {
                                                             msg = "网络连接失败";
                                                         } else {
                                                             msg = "下载失败，请重试";
                                                         }
                                                         // Only a ServerException message can be empty here;
                                                         // in that case no toast is shown.
                                                         if (!TextUtils.isEmpty(msg)) {
                                                             ToastUtil.show(msg);
                                                         }
                                                         // The partial file is deleted so the next existence
                                                         // check does not treat it as a finished download.
                                                         FileUtils.deleteFile(dirPath + fileName);
                                                         OkGo.getInstance().cancelTag(marketDialog);
                                                     }
                                                 }
                                        );
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The close event is chosen by the button text: in progress (下载中), finished
                // (下载完成), or anything else.
                String txt = dialogBtn.getText().toString();
                if (txt.contains("下载中")) {
                    EventTracker.onEvent(AppConfig.getContext(), "shoptask_marketdownloading_close");
                } else if (txt.contains("下载完成")) {
                    EventTracker.onEvent(AppConfig.getContext(), "shoptask_marketdownloadover_close");
                } else {
                    EventTracker.onEvent(AppConfig.getContext(), "shoptask_openmarketfail_close");
                }
                dismissMarketDialog();
            }
        });

        marketDialog = new TransparentDialog(this, contentView, R.style.TransparentDialog);
        marketDialog.setCanceledOnTouchOutside(false);
        marketDialog.show();
    }

    /**
     * Lets the presenter override the installed flag that onResume and showDetail check before
     * enabling the open button.
     */
    @Override public void setAppInstalled(boolean appInstalled) {
        isAppInstalled = appInstalled;
    }

    /**
     * Cancels any download tagged with this dialog before dismissing it, but only while it is
     * showing.
     */
    private void dismissMarketDialog() {
        if (marketDialog != null) {
            if (marketDialog.isShowing()) {
                OkGo.getInstance().cancelTag(marketDialog);
                marketDialog.dismiss();
            }
        }
        marketDialog = null;
    }

    /**
     * Warns Huawei users about the install prompt; the view held in dialogClose receives the
     * warning text, while dialogDesc and dialogBtn are the two buttons, and both continue to the
     * market.
     */
    private void showHuaweiDialog() {
        dismissHuaweiDialog();
        View contentView = View.inflate(this, R.layout.dialog_huawei_market, null);
        AppCompatTextView dialogClose = contentView.findViewById(R.id.huawei_sumary);
        AppCompatTextView dialogDesc = contentView.findViewById(R.id.huawei_btn);
        AppCompatTextView dialogBtn = contentView.findViewById(R.id.huawei_btn2);
        dialogClose.setText(Html.fromHtml(
                "在安装试玩应用时，请点击\"" + "<font color='#f94033'>" + "我已充分了解该风险，" + "继续安装" + "</font>" +
                        "\"，否则试玩奖励无法发放。"));
        dialogDesc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        EventTracker.onEvent(AppConfig.getContext(), "shoptask_huaweipopup_close");
                        // Stores the flag before continuing, so later market clicks skip this
                        // notice.
                        SpUtils.putBoolean("huawei_warning_shown", true, AppConfig.getContext());
                        dismissHuaweiDialog();
                        ((ASODetailPresenter) presenter).openMarketApp(taskBean, taskId);
                    }
                });
        dialogBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        EventTracker.onEvent(AppConfig.getContext(), "shoptask_huaweipopup_ok");
                        // This button continues without storing the flag, so the notice can show
                        // again next time.
                        dismissHuaweiDialog();
                        ((ASODetailPresenter) presenter).openMarketApp(taskBean, taskId);
                    }
                });
        huaweiDialog = new TransparentDialog(this, contentView, R.style.TransparentDialog);
        huaweiDialog.setCanceledOnTouchOutside(false);
        huaweiDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils.log("setOnShowListener");
            }
        });
        huaweiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        huaweiDialog.show();
    }

    /**
     * Uses cancel, which also runs the dialog's empty cancel listener, and clears the field in
     * every case.
     */
    private void dismissHuaweiDialog() {
        if (huaweiDialog != null)
            if (huaweiDialog.isShowing()) {
                huaweiDialog.cancel();
            }
        huaweiDialog = null;
    }

    /**
     * Back first closes the not-installed or market dialog; otherwise it asks about giving up.
     * super is not called, so back never finishes the activity directly.
     */
    @Override public void onBackPressed() {
        if (appNotExistDialog != null && appNotExistDialog.isShowing()) {
            dismissAppNotExistDialog();
        } else if (marketDialog != null && marketDialog.isShowing()) {
            dismissMarketDialog();
        } else {
            showGiveUpDialog();
        }
    }

    /**
     * Receives the loaded task: stores it, fills the header views, starts the deadline countdown,
     * enables both buttons when no play time is required, and runs the same install check as
     * onResume.
     */
    @SuppressLint("SetTextI18n") @Override
    public void showDetail(ASODetailBean bean) {
        this.taskBean = bean;
        mPrice.setText("+" + bean.getPrice());
        ImageLoader2.with(mTaskLogo)
                .load(bean.getLogo(), R.mipmap.default_icon);
        mKeyword.setText(bean.getKeyword());
        mOpenDesc.setText(Html.fromHtml("下载后试玩应用" + "<font color='#F66354'>" + bean.getTry_time() + "</font>"));
        mTaskSummary.setText(Html.fromHtml("复制关键词，前往" + "<font color='#F66354'>" + bean.getMarket().getMarket_name() +
                "</font>" + "搜索下载"));
        // Wall-clock start of the countdown. Each tick recomputes the remaining time from it, so
        // skipped ticks or a slow emitter do not make the display drift.
        startTime = System.currentTimeMillis();
        // Counts on an IO thread and delivers on the main thread, and the stream ends when the
        // activity is destroyed.
        countdownDisposable = CountdownObservable.countdown(bean.getLess_time())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Ticks during scrolling are skipped; the next tick recomputes from the
                        // clock, so no time is lost.
                        if (isScrolling) {
                            return;
                        }
                        String leftTime;
                        if (startTime == 0) {
                            leftTime = CountdownObservable.formatTime(integer);
                        } else {
                            // Milliseconds are floored to seconds and the result is clamped at 0;
                            // for example less_time 600 with 125,400 ms elapsed gives 600 - 125 =
                            // 475.
                            int less_time = (int) (bean.getLess_time() -
                                    (System.currentTimeMillis() - startTime) / 1000);
                            if (less_time < 0) {
                                less_time = 0;
                            }
                            leftTime = CountdownObservable.formatTime(less_time);
                            // Expiry is acted on only when the time view is visible; the stream is
                            // then disposed so the overtime dialog is shown once.
                            if (less_time == 0 && isViewVisible(ASODetailActivity.this, mTimeLess)) {
                                mTimeLess.setText(Html.fromHtml("<font color='#F66354'>" + "已超时" + "</font>"));
                                showOvertimeDialog();
                                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                    countdownDisposable.dispose();
                                }
                                countdownDisposable = null;
                                return;
                            }
                        }
                        if (isViewVisible(ASODetailActivity.this, mTimeLess)) {
                            mTimeLess.setText(leftTime);
                        }
                        // An emitted value of 0 also triggers the overtime state, without checking
                        // visibility.
                        if (integer == 0) {
                            mTimeLess.setText(Html.fromHtml("<font color='#F66354'>" + "已超时" + "</font>"));
                            showOvertimeDialog();
                        }
                    }

                });

        // award_time 0 means no play time is required, so both buttons are enabled at once.
        if (taskBean.getAward_time() == 0) {
            mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_red);
            mOpenBtn.setClickable(true);
            mRewardBtn.setBackgroundResource(R.mipmap.icon_btn_red);
            mRewardBtn.setClickable(true);
        }
        mRankingValue.setText(Html.fromHtml("第" + "<font color='#f66354'>" + bean.getRank() + "</font>" + "位"));

        if (taskBean == null) {
            return;
        }
        // Same install check as onResume, so a user who already has both apps can open the trial
        // app right away.
        try {
            if (AppConfig.isAppInstalled(taskBean.getMarket().getPackage_name())) {
                isAppInstalled = true;
            }
        } catch (Exception e) {
            LogUtils.log("e:" + e.getMessage());
        }
        if (isAppInstalled) {
            if (AppConfig.isAppInstalled(taskBean.getPackage_name())) {
                LogUtils.log("updateUI：" + taskBean.getPackage_name() + " 已安装！");
                mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_red);
                mOpenBtn.setClickable(true);
            }
        }
        ActivityUtils.checkBlocked(getActivity());
    }

    /**
     * Treats the view as visible when the rectangle filled by getLocalVisibleRect has a
     * non-negative top.
     */
    public static boolean isViewVisible(final Activity activity, final View view) {
        final Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top >= 0;
    }

    /**
     * award_time is in seconds (see TimeUnit.SECONDS below); 0 just enables the reward button and
     * starts no timers.
     */
    @SuppressLint("CheckResult") @Override
    public void startTaskTimer(final int award_time) {
        if (award_time == 0) {
            mRewardBtn.setBackgroundResource(R.mipmap.icon_btn_red);
            mRewardBtn.setClickable(true);
            return;
        }
        // Posted to the UI thread because this method does not assume which thread calls it.
        runOnUiThread(() -> showCountdownStartedToast());
        // Runs on the Timer's own thread. When the trial app is not in the foreground it
        // relaunches the app if it is still installed; if it was uninstalled, the UI thread
        // disables both buttons and stops the polling and the award timer.
        TimerTask task = new TimerTask() {
            @Override public void run() {
                try {
                    // Any exception during a check is logged, and the next period runs normally.
                    if (!AppConfig.isAppForeground(taskBean.getPackage_name())) {
                        LogUtils.log("openAppCallback：" + taskBean.getPackage_name() + " 不在前台！");
                        //1,后台: 判断有无安装,并打开
                        if (AppConfig.isAppInstalled(taskBean.getPackage_name())) {
                            LogUtils.log("openAppCallback：" + taskBean.getPackage_name() + " 已安装！");
                            AppUtils.launchApp(taskBean.getPackage_name());
                            runOnUiThread(() -> showPlayingToast());
                        } else {
                            runOnUiThread(() -> {
                                mOpenBtn.setBackgroundResource(R.mipmap.icon_btn_normal);
                                mOpenBtn.setClickable(false);
                                mRewardBtn.setBackgroundResource(R.mipmap.icon_btn_normal);
                                mRewardBtn.setClickable(false);
                                // Stops all later checks; this Timer cannot be scheduled again
                                // after this.
                                timer.cancel();
                                if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
                                    rewardDisposable.dispose();
                                }
                                rewardDisposable = null;
                            });
                        }
                    } else {
                        LogUtils.logInfo("app在前台");
                    }
                } catch (Exception e) {
                    LogUtils.log("e:" + e.getMessage());
                }

            }

            private void showPlayingToast() {
                ToastUtil.showNotice("试玩进行中，请勿关闭应用！");
            }
        };
        // The first check runs at once and then every 15,000 ms; for example award_time 180 gives
        // about twelve checks before the award timer cancels polling.
        timer.schedule(task, 0, 15 * 1000);//每15秒检测

        // Emits once after award_time seconds on the main thread, and is bound to DESTROY so it
        // cannot fire after teardown.
        rewardDisposable = Observable.timer(award_time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Polling stops first so the trial app is not relaunched after the trial
                        // is complete.
                        timer.cancel();
                        mRewardBtn.setBackgroundResource(R.mipmap.icon_btn_red);
                        mRewardBtn.setClickable(true);
                        ToastUtil.show("试玩已完成，快来领奖吧~");
                        // Clearing the field lets openApp's running-timer check pass, so a later
                        // open can start a new monitoring pass.
                        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
                            rewardDisposable.dispose();
                        }
                        rewardDisposable = null;
                    }
                });
    }

    private void showCountdownStartedToast() {
        // Uses the bean's try_time text, so taskBean must be set before startTaskTimer runs.
        String content1 = "试玩开始计时！" + taskBean.getTry_time() + "后获得奖励！";
        ToastUtil.showNotice(content1);
        LogUtils.log(content1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logWithTag(TAG, "onSaveInstanceState()");
    }

    /**
     * Clears earlier reward and success dialogs, flags TrialPlayActivity.pendingCompleteDialog
     * when the presenter reports the app as opened, and shows the success dialog, whose callback
     * closes this screen.
     */
    @SuppressLint("SetTextI18n") @Override public void showRewardDialog(String reward, String title) {
        dismissAllDialogs();
        if (((ASODetailPresenter) presenter).isAppOpened()) {
            TrialPlayActivity.pendingCompleteDialog = true;
        }
        successDialog = new SuccessDialog(this, this::finishAfterReward,
                "「" + title + "」已完成",
                Html.fromHtml("获得" + "<font color='#F54137' >" + "+" + reward + "</font>" + "奖励"),
                "继续做任务");
        successDialog.show();
    }

    /**
     * Callback of the success dialog; ends the activity through close.
     */
    private void finishAfterReward() {
        close();
    }

    /**
     * Handles only the reward and success dialogs; the other dialogs have their own dismiss
     * helpers.
     */
    private void dismissAllDialogs() {
        if (rewardDialog != null) { if (rewardDialog.isShowing()) { rewardDialog.cancel(); } }
        rewardDialog = null;
        if (successDialog != null) { if (successDialog.isShowing()) { successDialog.cancel(); } }
        successDialog = null;
    }

    /**
     * Wall-clock milliseconds when the countdown started; 0 until showDetail sets it.
     */
    long startTime = 0;

    /**
     * Releases everything the screen started so that no callback touches views or the task after
     * destruction.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        // Each disposable is disposed only when still active, then cleared.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
        if (unusedDisposable != null && !unusedDisposable.isDisposed()) {
            unusedDisposable.dispose();
        }
        unusedDisposable = null;
        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
        }
        rewardDisposable = null;
        // Stops trial-app polling even if the award timer never fired.
        timer.cancel();
        cancelTimerTask();
        dismissGiveUpDialog();
        // Also cancels any market download still tagged with this dialog, if the dialog is
        // showing.
        dismissMarketDialog();
        dismissAppNotExistDialog();
        dismissAllDialogs();
        dismissHuaweiDialog();
    }
}
