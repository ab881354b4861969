/*
 * Runs a step-by-step rewarded task screen: the user installs a given app market, searches a
 * keyword in it, installs and opens the target app, keeps it in front for a play time the server
 * sets, then claims a reward. requestTaskDetail loads the task, fillDetail picks the starting step
 * from which packages are installed, and showStep switches between the four step panels; onResume
 * works out the step again each time the user comes back. After the market or the target app is
 * opened, startInstallCheck polls install and foreground state, and openTask reports the open and
 * fetches the play time. startPlayTimer and startTryTimer then count that time down while this
 * screen is paused, showing overlay toasts. A separate deadline timer drives the timed-out dialog,
 * and cancelTask ends the task on the server; resumedActivity being null is what lets the
 * background toasts run.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.HttpException;
import com.gcssloop.widget.RCImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.ApkUtils;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.DeviceUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UsageStatsManagerUtils;
import norrarel.xiaoyu.router.common.widget.MyToast;
import norrarel.xiaoyu.router.common.widget.dialog.ASORewardDialog;
import norrarel.xiaoyu.router.common.widget.dialog.CancelTaskDialog;
import norrarel.xiaoyu.router.common.widget.dialog.HuaWeiTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.OPPOTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissionDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TaskOverDateDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASOOpenBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASORewardBean;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ASODetailNewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Read from the launching intent's "taskId" extra and sent with every server call. When it is
     * empty the detail is never requested, and openTask ignores it when it is empty or "0".
     */
    private String taskId;

    /**
     * Seconds left before the task deadline. startCountdown seeds it from getLess_time, the
     * deadline timer's thread decrements it once per second, and the UI thread reads it for
     * display.
     */
    private int remainSeconds = 0;

    /**
     * Set in fillDetail. Together with apkFileName it forms the path the market APK is written to
     * and later installed from, for example the public downloads directory plus "<market
     * package>.apk". apkFileName stays empty when the market has no package name.
     */
    String downloadDir = "";
    String apkFileName = "";

    /**
     * Relaunch loop for the target app, run every 15 seconds. playTimerRunning lets a run that is
     * already queued cancel itself once the loop has been stopped.
     */
    private Timer playTimer = null;
    private boolean playTimerRunning = false;
    /**
     * countdownDisposable drives the play-time countdown started in startTryTimer; tipDisposable
     * repeats the install-guide toast from showInstalledTip.
     */
    private Disposable countdownDisposable;
    private Disposable tipDisposable;

    /**
     * Static, so the one-second debounce in isDoubleClick is shared by every instance of this
     * activity.
     */
    private static long lastClickTime;

    /**
     * Recomputed in onResume from the package manager; only onResume reads them to choose the
     * visible step.
     */
    private boolean marketInstalled = false;
    private boolean appInstalled = false;
    /**
     * Set once the play time reaches zero. onResume then shows step 4, and startPlayTimer refuses
     * to schedule the relaunch loop.
     */
    private boolean trialExpired = false;
    /**
     * False after the market search is opened and true after the target is launched. The install
     * poll shows the guide toast only while it is false, then sets it, so the guide starts at most
     * once per poll.
     */
    private boolean launchedApp = false;
    /**
     * Set only after the server confirms cancellation; any tick that is still queued checks it and
     * skips its toast.
     */
    private boolean taskCancelled = false;
    /**
     * Seconds of play time still owed; -1 means not yet known. openTask copies the server value
     * only while it is negative, so opening the app again keeps the value already reduced. Each
     * counted countdown tick subtracts 10.
     */
    private int playTimeLeft = -1;
    /**
     * True from the start of downloadApk until its onComplete or onError, so a second tap or a
     * second permission callback cannot start a parallel download.
     */
    private boolean downloading = false;

    /**
     * The last overlay toast shown. It is reassigned on every tick and hidden on resume and on
     * cancel.
     */
    private MyToast tipToast;
    private ASODetailBean taskDetail;
    /**
     * Deadline timer. Null means it is not running, and startCountdown relies on that to start it
     * only once.
     */
    private Timer lessTimeTimer;

    private CancelTaskDialog cancelDialog;
    private TaskOverDateDialog overDateDialog;
    private ASORewardDialog rewardDialog;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.remaintime)
    TextView remaintime;
    @BindView(R.id.download)
    TextView download;

    @BindView(R.id.market)
    TextView market;
    @BindView(R.id.marketcompeletd)
    TextView marketcompeletd;
    @BindView(R.id.keywords)
    TextView keywords;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step1_completed)
    LinearLayout llStep1Completed;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.ll_step2_completed)
    LinearLayout llStep2Completed;

    @BindView(R.id.ll_step3)
    LinearLayout llStep3;
    @BindView(R.id.ll_step3_completed)
    LinearLayout llStep3Completed;
    @BindView(R.id.ll_step4)
    LinearLayout llStep4;
    @BindView(R.id.ll_step4_completed)
    LinearLayout llStep4Completed;
    @BindView(R.id.copyforward)
    TextView copyforward;
    @BindView(R.id.tryplay)
    TextView tryplay;
    @BindView(R.id.tryplaytime)
    TextView tryplaytime;

    @BindView(R.id.tryplaytimecompeleted)
    TextView tryplaytimecompeleted;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.icon)
    RCImageView icon;
    @BindView(R.id.reward)
    TextView reward;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.giveup)
    TextView giveup;
    private HuaWeiTipDialog huaWeiTipDialog;
    private OPPOTipDialog oppoTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asodetailnew;
    }

    /**
     * Non-null only between onResume and onPause. Every tick handler reads non-null as "this
     * screen is visible" and then skips or stops its overlay toast.
     */
    private ASODetailNewActivity resumedActivity;

    /**
     * The title is set unconditionally. Without a taskId the detail is never fetched, taskDetail
     * stays null and the screen keeps its layout defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        resumedActivity = this;

        tvTitle.setText(getResources().getString(R.string.aso_detail));
        taskId = getIntent().getStringExtra("taskId");

        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail();
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Works out the visible step again after the user returns from the market, the installer or
     * the target app. The calls run in order, so the last true condition wins: for example, with
     * the market installed, the target installed and the trial not expired, showStep(2) then
     * showStep(3) leaves panel 3 visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumedActivity = this;

        if (taskDetail != null) {

            // A missing market or an empty market package counts as not installed, so the user is
            // sent back to the download step.
            if (taskDetail.getMarket() == null || TextUtils.isEmpty(taskDetail.getMarket().getPackage_name())) {
                marketInstalled = false;
            } else {
                marketInstalled = AppUtils.isAppInstalled(taskDetail.getMarket().getPackage_name());
            }

            appInstalled = AppUtils.isAppInstalled(taskDetail.getPackage_name());
        } else {
            marketInstalled = false;
            appInstalled = false;
        }

        // Checks the deadline label instead of a flag. startCountdown writes this same timed-out
        // text when remainSeconds runs out, so coming back after expiry reopens the timed-out
        // dialog.
        if (remaintime.getText().toString().equals("已超时")) {
            showOverDateDialog();
        }

        if (marketInstalled) {
            showStep(2);
        } else {
            showStep(1);
        }

        if (appInstalled) {
            showStep(3);
        }

        if (trialExpired) {
            showStep(4);
        }

        // Stops all three background toast streams because the screen is visible again. The play
        // countdown comes back on the relaunch loop's next run, which calls startTryTimer whenever
        // the target app is not in front.
        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
            tipDisposable = null;
        }

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
            rewardDisposable = null;
        }

        if (tipToast != null) {
            tipToast.hide();
        }

        // The result is ignored here; the download and market buttons use the same call's true
        // result to refuse the click.
        DeviceUtils.checkUsb(ASODetailNewActivity.this);
    }

    /**
     * Like every call here, the params pass through StringToolKit.MapSercet before being turned
     * into the request body. The request runs on io, its result arrives on the main thread, and
     * the subscription is tied to the lifecycle. On success the detail is stored, is_new is copied
     * into MainApplication.isNew and fillDetail runs; the error and fail callbacks are empty, so
     * the screen simply stays unfilled.
     */
    private void requestTaskDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().marketTaskDetail(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ASODetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<ASODetailBean> result) {

                        if (result != null) {
                            taskDetail = result.getData();

                            if (taskDetail == null) return;
                            MainApplication.isNew = taskDetail.getIs_new();

                            fillDetail();
                        }
                    }

                    @Override
                    public void onError(MyResult<ASODetailBean> result) {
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
     * Shows exactly one step panel and its one action button. The Completed panels are the
     * inverse: for step n, llStepNCompleted is hidden and the other three are shown. Any value
     * outside 1 to 4 changes nothing, and because callers often call this several times in a row,
     * only the last call counts.
     */
    private void showStep(int step) {

        switch (step) {
            case 1:
                llStep1.setVisibility(View.VISIBLE);
                llStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.GONE);
                llStep4.setVisibility(View.GONE);

                download.setVisibility(View.VISIBLE);
                copyforward.setVisibility(View.GONE);
                tryplay.setVisibility(View.GONE);
                reward.setVisibility(View.GONE);

                llStep1Completed.setVisibility(View.GONE);
                llStep2Completed.setVisibility(View.VISIBLE);
                llStep3Completed.setVisibility(View.VISIBLE);
                llStep4Completed.setVisibility(View.VISIBLE);
                break;
            case 2:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.VISIBLE);
                llStep3.setVisibility(View.GONE);
                llStep4.setVisibility(View.GONE);

                download.setVisibility(View.GONE);
                copyforward.setVisibility(View.VISIBLE);
                tryplay.setVisibility(View.GONE);
                reward.setVisibility(View.GONE);

                llStep1Completed.setVisibility(View.VISIBLE);
                llStep2Completed.setVisibility(View.GONE);
                llStep3Completed.setVisibility(View.VISIBLE);
                llStep4Completed.setVisibility(View.VISIBLE);
                break;
            case 3:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.VISIBLE);
                llStep4.setVisibility(View.GONE);

                download.setVisibility(View.GONE);
                copyforward.setVisibility(View.GONE);
                tryplay.setVisibility(View.VISIBLE);
                reward.setVisibility(View.GONE);

                llStep1Completed.setVisibility(View.VISIBLE);
                llStep2Completed.setVisibility(View.VISIBLE);
                llStep3Completed.setVisibility(View.GONE);
                llStep4Completed.setVisibility(View.VISIBLE);
                break;
            case 4:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.GONE);
                llStep4.setVisibility(View.VISIBLE);

                download.setVisibility(View.GONE);
                copyforward.setVisibility(View.GONE);
                tryplay.setVisibility(View.GONE);
                reward.setVisibility(View.VISIBLE);

                llStep1Completed.setVisibility(View.VISIBLE);
                llStep2Completed.setVisibility(View.VISIBLE);
                llStep3Completed.setVisibility(View.VISIBLE);
                llStep4Completed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Picks the first step the same way onResume does (1 or 2 by the market, then 3 if the target
     * is installed), but never step 4. It then fills in the texts, derives the download path and
     * starts the deadline countdown.
     */
    private void fillDetail() {
        if (taskDetail == null) return;

        if (taskDetail.getMarket() == null || TextUtils.isEmpty(taskDetail.getMarket().getPackage_name())) {
            showStep(1);
        } else {
            if (AppUtils.isAppInstalled(taskDetail.getMarket().getPackage_name()))
                showStep(2);
            else
                showStep(1);
        }

        if (AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(taskDetail.getPackage_name())))
            showStep(3);

        if (!TextUtils.isEmpty(taskDetail.getLogo())) {
            ImageLoader.load(this, taskDetail.getLogo(), icon);
        }

        // Forces a leading plus sign: a price of "1.5" is shown as "+1.5", while "+2" is left as
        // is.
        if (!TextUtils.isEmpty(taskDetail.getPrice())) {
            if (taskDetail.getPrice().startsWith("+"))
                money.setText(taskDetail.getPrice());
            else
                money.setText("+" + taskDetail.getPrice());
        }

        // Without a market name the market, completed and keyword texts keep their layout
        // defaults.
        if (taskDetail.getMarket() == null || TextUtils.isEmpty(taskDetail.getMarket().getMarket_name())) {
        } else {
            market.setText(Html.fromHtml("该任务需要先安装<font color='#F54137'>" + taskDetail.getMarket().getMarket_name() + "</font>,点<br>击下面的按钮立即安装"));
            marketcompeletd.setText("你已经安装完成" + taskDetail.getMarket().getMarket_name() + "。");
            keywords.setText(Html.fromHtml("第一步：在" + taskDetail.getMarket().getMarket_name() + "搜索关键词<br>\"<font color='#F54137'>" + taskDetail.getKeyword() + "</font>" + "\"<br><br>" + "第二步：在搜索结果<font color='#F54137'>大概第" + taskDetail.getRank() + "位</font>找到和<br>上面图标一样的App安装。"));
        }

        // Ends with a separator so that downloadDir + apkFileName in onComplete names the same
        // file as new File(dir, fileName) in downloadApk.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        if (taskDetail != null && taskDetail.getMarket() != null && !TextUtils.isEmpty(taskDetail.getMarket().getPackage_name()))
            apkFileName = taskDetail.getMarket().getPackage_name() + ".apk";

        if (!TextUtils.isEmpty(taskDetail.getTry_time())) {
            tryplaytime.setText("安装后试玩应用" + taskDetail.getTry_time());
            tryplaytimecompeleted.setText("打开试玩" + taskDetail.getTry_time() + "后即可获得奖励");
        }

        // startCountdown returns early while its timer exists, so loading the detail again does
        // not restart the deadline.
        startCountdown();
    }

    /**
     * Back never finishes the screen directly. It always asks through the cancel dialog, just like
     * the give-up and back buttons; any dialog already showing is dismissed first so only one is
     * open.
     */
    @Override
    public void onBackPressedSupport() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        cancelDialog = new CancelTaskDialog(this, taskId);
        cancelDialog.setCallBack(new CancelTaskDialog.CallBack() {
            @Override
            public void OnCancel() {
                cancelTask();
            }

            @Override
            public void OnBack() {
                cancelDialog.hideDialog();
            }
        });
        cancelDialog.show();
    }

    /**
     * After the server confirms, marks the task cancelled so that queued ticks skip their toasts,
     * stops install polling and all three toast streams, resets MainApplication.isNew to 0 and
     * finishes. On error or failure nothing happens, and the task and the screen stay open.
     */
    private void cancelTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().marketTaskCancel(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(MyResult<Boolean> result) {

                        taskCancelled = true;

                        if (checkInstallDisposable != null && !checkInstallDisposable.isDisposed()) {
                            checkInstallDisposable.dispose();
                            checkInstallDisposable = null;
                        }

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }

                        if (tipDisposable != null && !tipDisposable.isDisposed()) {
                            tipDisposable.dispose();
                            tipDisposable = null;
                        }

                        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            countdownDisposable.dispose();
                            countdownDisposable = null;
                        }

                        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
                            rewardDisposable.dispose();
                            rewardDisposable = null;
                        }

                        if (tipToast != null) {
                            tipToast.hide();
                        }

                        MainApplication.isNew = 0;
                        finish();
                    }

                    @Override
                    public void onError(MyResult<Boolean> result) {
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
     * Clearing this here is what lets the countdown and tip streams show toasts while the user is
     * in the market or the target app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumedActivity = null;
    }

    /**
     * Stops both Timers and the install poll. The disposables are disposed again without an
     * isDisposed check, which does nothing more if they are already disposed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        stopPlayTimer();
        cancelInstallCheck();
        if (countdownDisposable != null) countdownDisposable.dispose();
        if (tipDisposable != null) tipDisposable.dispose();
        if (rewardDisposable != null) rewardDisposable.dispose();
    }

    @Override
    public void initListeners() {
        // The Completed panels stand for steps the user cannot act on right now; tapping one only
        // asks them to tap the highlighted button.
        llStep1Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请先点击亮着的按钮");
            }
        });
        llStep2Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请先点击亮着的按钮");
            }
        });
        llStep3Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请先点击亮着的按钮");
            }
        });
        llStep4Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请先点击亮着的按钮");
            }
        });

        // The gates run in order: USB check, usage-stats permission, the overlay permission on one
        // manufacturer, a download already in progress, then the double-click guard. Only after
        // all of them is the keyword copied to the clipboard, so the user can paste it into the
        // market search, and the storage permission flow begins.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtils.checkUsb(ASODetailNewActivity.this)) return;

                if (!UsageStatsManagerUtils.isPermissied(ASODetailNewActivity.this)) {
                    if (isFinishing()) return;
                    new PermissionDialog(ASODetailNewActivity.this).show();
                    return;
                }

                // The manufacturer check is an exact, case-sensitive match. On that manufacturer,
                // showOppoTip sends the user to grant the overlay permission, and the tap is
                // dropped.
                if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("OPPO")) {
                    if (!hasOverlayPermission(ASODetailNewActivity.this)) {
                        showOppoTip();
                        return;
                    }
                }

                if (downloading) {
                    ToastUtils.showShort("正在下载...");
                    return;
                }

                if (isDoubleClick()) return;

                if (taskDetail != null) {

                    CopyTxtUtils.copyTxtToClipboard(StringToolKit.dealNullOrEmpty(taskDetail.getKeyword()));
                }

                // Either downloads at once or asks for storage permissions, in which case the
                // result arrives in onPermissionsGranted or onPermissionsDenied.
                methodRequiresPermission();
            }
        });
        // Uses the same gates in a different order and without the double-click guard. Without a
        // market package it goes back to step 1; otherwise it opens the market search, passing
        // once through a tip dialog on one manufacturer.
        copyforward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (taskDetail == null) return;

                if (DeviceUtils.checkUsb(ASODetailNewActivity.this)) return;

                if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("OPPO")) {
                    if (!hasOverlayPermission(ASODetailNewActivity.this)) {
                        showOppoTip();
                        return;
                    }
                }

                if (!UsageStatsManagerUtils.isPermissied(ASODetailNewActivity.this)) {
                    if (isFinishing()) return;
                    new PermissionDialog(ASODetailNewActivity.this).show();
                    return;
                }

                if (taskDetail.getMarket() == null || TextUtils.isEmpty(taskDetail.getMarket().getPackage_name())) {
                    showStep(1);
                } else {
                    // The preference defaults to true, so the tip keeps appearing until the user
                    // picks its "no tip" button, which stores false.
                    if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("HuaweiFristShow", true)) {
                        showHuaweiTip();
                    } else {
                        openMarketSearch();
                    }
                }
            }
        });
        tryplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryPlay();
            }
        });

        // Commits the task on the server. When the reply carries reward data, the reward dialog
        // shows it and finishes the screen on acknowledgement; when the result or its data is
        // null, a success toast is shown and the screen finishes at once. Errors leave the screen
        // as it is.
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                params.put("taskId", taskId);
                params = StringToolKit.MapSercet(params);
                HttpManager.getApiStoresSingleton().marketTaskCommit(StringToolKit.map2RequestBody(params))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ASODetailNewActivity.this)))
                        .subscribe(new RxCallBack<MyResult<ASORewardBean>>(ASODetailNewActivity.this) {
                            @Override
                            public void onSuccess(MyResult<ASORewardBean> result) {

                                if (result != null) {

                                    ASORewardBean data = result.getData();
                                    if (data != null) {
                                        showRewardDialog(data);
                                        return;
                                    }
                                }
                                ToastUtils.showShort("领取成功！");
                                finish();
                            }

                            @Override
                            public void onError(MyResult<ASORewardBean> result) {
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });
        giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                cancelDialog = new CancelTaskDialog(ASODetailNewActivity.this, taskId);
                cancelDialog.setCallBack(new CancelTaskDialog.CallBack() {
                    @Override
                    public void OnCancel() {
                        cancelTask();
                    }

                    @Override
                    public void OnBack() {
                        cancelDialog.hideDialog();
                    }
                });
                cancelDialog.show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                cancelDialog = new CancelTaskDialog(ASODetailNewActivity.this, taskId);
                cancelDialog.setCallBack(new CancelTaskDialog.CallBack() {
                    @Override
                    public void OnCancel() {
                        cancelTask();
                    }

                    @Override
                    public void OnBack() {
                        cancelDialog.hideDialog();
                    }
                });
                cancelDialog.show();
            }
        });
    }

    /**
     * On M and above, calls Settings.canDrawOverlays through reflection, and any reflection
     * failure yields false so the caller shows the tip. From KITKAT up to M it asks app ops
     * instead, and older versions always count as allowed.
     */
    private boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = false;
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (boolean) canDrawOverlays.invoke(null, context);
                Log.e(className, "checkFloatPermission:-->" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpsOverlay(context);
        } else {
            return true;
        }
    }

    /**
     * Calls checkOp(op, uid, package) on the app-ops service through reflection. A missing
     * service, a missing method or any exception returns false, and only a mode of 0 counts as
     * granted.
     */
    private static boolean checkAppOpsOverlay(Context context) {
        boolean result = false;

        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) {
                return false;
            }
            Method method = systemService.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) {
                return false;
            }

            int invoke = (Integer) method.invoke(
                    systemService,
                    24, // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                    Binder.getCallingUid(),
                    context.getPackageName());

            result = invoke == 0; //AppOpsManager.MODE_ALLOWED
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Needs the detail, the target package and the market. If the target is not installed, the
     * user goes back to step 2 to find it in the market. Otherwise launchedApp is set before
     * launching so the install poll never shows the guide toast, and the poll then calls openTask
     * once the target is in front. Launch failures appear as a toast with the exception message.
     */
    public void tryPlay() {

        if (taskDetail == null) return;
        if (taskDetail.getPackage_name() == null) return;
        if (taskDetail.getMarket() == null) return;

        if (!UsageStatsManagerUtils.isPermissied(ASODetailNewActivity.this)) {
            new PermissionDialog(ASODetailNewActivity.this).show();
            return;
        }

        if (!AppUtils.isAppInstalled(taskDetail.getPackage_name())) {
            showStep(2);
        } else {

            try {
                launchedApp = true;
                AppUtils.launchApp(taskDetail.getPackage_name());

                startInstallCheck(StringToolKit.dealNullOrEmpty(taskDetail.getMarket().getPackage_name()), taskDetail.getPackage_name(), taskId);
            } catch (Exception ex) {
                ToastUtils.showShort("打开失败：" + ex.getMessage());
            }
        }

    }

    /**
     * Replaces any reward dialog that is showing and skips if the activity is finishing. Its only
     * button finishes the screen.
     */
    private void showRewardDialog(ASORewardBean result) {

        if (rewardDialog != null && rewardDialog.isShowing())
            rewardDialog.dismiss();

        if (isFinishing()) return;

        rewardDialog = new ASORewardDialog(ASODetailNewActivity.this, result);
        rewardDialog.setCallBack(new ASORewardDialog.CallBack() {
            @Override
            public void IKnow() {

                finish();
            }
        });
        rewardDialog.show();
    }

    /**
     * 申请权限
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {

        // Annotated with request code 100, so EasyPermissions calls this method again once that
        // request is fully granted; the same grant also reaches onPermissionsGranted. The
        // downloading check in startDownload keeps those two paths from starting two downloads.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing

            startDownload();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage),
                    100, perms);
        }
    }

    /**
     * Forwarding here is required for both the EasyPermissions callbacks and the annotated retry
     * to fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // On the flagged manufacturer this shows the tip, whose buttons lead to openMarketSearch
        // rather than startDownload, so the download there comes only from the annotated retry.
        if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("HuaweiFristShow", true)) {
            showHuaweiTip();
        } else {
            startDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A denial only shows a toast; the download button can be tapped again to ask once more.
        ToastUtils.showShort("授权失败");
    }

    /**
     * Returns quietly while a download is in progress. The URL comes from the market's
     * getDownload_url, and apkFileName was derived from the same market package, so it is
     * non-empty once this check passes.
     */
    private void startDownload() {

        if (downloading) return;

        if (taskDetail == null || taskDetail.getMarket() == null || TextUtils.isEmpty(taskDetail.getMarket().getPackage_name())) {
            ToastUtils.showShort("获取应用市场失败");
            return;
        } else {

            downloadApk(taskDetail.getMarket().getDownload_url(),
                    downloadDir,
                    apkFileName);
        }
    }

    /**
     * Builds a market search URI for the keyword and pins the intent to the market package with
     * setPackage, so only that market can handle it. launchedApp is reset so the poll's first tick
     * that finds the market installed starts the guide toast. If no activity can take the intent,
     * the user falls back to step 1 to download the market.
     */
    private void openMarketSearch() {

        if (taskDetail == null) return;

        if (taskDetail.getMarket() == null) return;

        Uri uri;
        try {
            uri = Uri.parse("market://search?q=" + StringToolKit.dealNullOrEmpty(taskDetail.getKeyword()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(StringToolKit.dealNullOrEmpty(taskDetail.getMarket().getPackage_name()));
            startActivity(intent);

            launchedApp = false;

            startInstallCheck(StringToolKit.dealNullOrEmpty(taskDetail.getMarket().getPackage_name()),
                    StringToolKit.dealNullOrEmpty(taskDetail.getPackage_name()), taskId);

        } catch (Exception ex) {
            ex.printStackTrace();
            showStep(1);
        }
    }

    /**
     * Both buttons continue to the market search; the "no tip" button also stores the flag so the
     * tip never shows again.
     */
    private void showHuaweiTip() {

        if (isFinishing()) return;

        if (huaWeiTipDialog != null && huaWeiTipDialog.isShowing()) {
            huaWeiTipDialog.dismiss();
        }

        huaWeiTipDialog = new HuaWeiTipDialog(ASODetailNewActivity.this);
        huaWeiTipDialog.setCallBack(new HuaWeiTipDialog.CallBack() {

            @Override
            public void OnIKnow() {
                huaWeiTipDialog.hideDialog();

                openMarketSearch();
            }

            @Override
            public void OnNoTip() {

                SPUtils.getInstance().put("HuaweiFristShow", false);

                huaWeiTipDialog.hideDialog();
                openMarketSearch();
            }
        });
        huaWeiTipDialog.show();
    }

    /**
     * On M and above this opens the overlay permission screen with request code 110; below M it
     * opens this app's details page in a new task. The permission is checked again only on the
     * next button tap.
     */
    private void showOppoTip() {

        if (isFinishing()) return;

        if (oppoTipDialog != null && oppoTipDialog.isShowing()) {
            oppoTipDialog.dismiss();
        }

        oppoTipDialog = new OPPOTipDialog(ASODetailNewActivity.this);
        oppoTipDialog.setCallBack(new OPPOTipDialog.CallBack() {
            @Override
            public void onForward() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        startActivityForResult(intent, 110);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", ASODetailNewActivity.this.getPackageName(), null));
                    ASODetailNewActivity.this.startActivity(intent);
                }
            }
        });
        oppoTipDialog.show();
    }

    /**
     * checkInstallDisposable is the install and foreground poll from startInstallCheck;
     * rewardDisposable drives the completion toast from showRewardTip.
     */
    private Disposable checkInstallDisposable;
    private Disposable rewardDisposable;

    /**
     * checkPack is the market package and checkPack2 the target package. intervalRange(0, 30, 2,
     * 10 s) fires first after 2 seconds, then every 10 seconds, 30 times in all, so polling ends
     * about 2 + 29 × 10 = 292 seconds after starting. Any earlier poll is cancelled first, so only
     * one ever runs.
     */
    public void startInstallCheck(String checkPack, @NotNull String checkPack2, String taskId) {

        cancelInstallCheck();

        checkInstallDisposable = Observable.intervalRange(0, 30, 2, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        onTick(value);
                    }

                    public void onTick(Long value) {

                        // Runs at most once per poll because launchedApp is set right afterwards.
                        // After tryPlay the flag is already true, so this never fires.
                        if (AppUtils.isAppInstalled(checkPack) && !launchedApp) {
                            showInstalledTip();

                            launchedApp = true;
                        }

                        // When the target comes to the front, the open is reported once and
                        // polling stops. The null and disposed check keeps a late tick from
                        // calling openTask a second time.
                        if (ApkUtils.isAppForeground(checkPack2)) {
                            if (checkInstallDisposable != null && !checkInstallDisposable.isDisposed()) {

                                openTask(taskId);

                                checkInstallDisposable.dispose();
                                checkInstallDisposable = null;
                            }
                        }
                    }
                });
    }

    /**
     * Ignores an empty or "0" task id. Unlike the other requests it is not tied to the lifecycle.
     * On success it sets playTimeLeft only the first time, then starts the play timer.
     */
    public void openTask(String taskId) {

        if (TextUtils.isEmpty(taskId) || taskId.equals("0")) return;

        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().marketTaskOpen(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<ASOOpenBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<ASOOpenBean> result) {

                        if (result != null) {
                            ASOOpenBean data = result.getData();
                            if (data != null) {

                                if (playTimeLeft < 0) playTimeLeft = data.getPlay_time();

                                startPlayTimer();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ASOOpenBean> result) {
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
     * Calls startTryTimer right away, which either starts the countdown or finishes the task when
     * no time is left. The relaunch loop is then scheduled only if the trial has not expired, so
     * when startTryTimer has just set trialExpired, no timer is created.
     */
    private void startPlayTimer() {

        if (taskDetail == null) return;

        startTryTimer();

        TimerTask task = new TimerTask() {
            public void run() {

                // Runs on the Timer's own thread. If the target has left the front but is still
                // installed, the countdown is restarted and the target relaunched. If it was
                // uninstalled, step 2 is posted to the UI thread and the loop stops.
                if (playTimerRunning) {

                    try {

                        if (!ApkUtils.isAppForeground(StringToolKit.dealNullOrEmpty(taskDetail.getPackage_name()))) {
                            if (AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(taskDetail.getPackage_name()))) {
                                startTryTimer();
                                AppUtils.launchApp(StringToolKit.dealNullOrEmpty(taskDetail.getPackage_name()));
                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStep(2);
                                    }
                                });

                                stopPlayTimer();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Reached only after the flag has been cleared; it cancels this task so no
                    // further runs fire.
                    cancel();
                    playTimerRunning = false;
                }
            }
        };

        // Cancels the old timer before creating the new one, so only one relaunch loop exists at a
        // time.
        if (!trialExpired) {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
                playTimerRunning = false;
            }

            playTimer = new Timer();
            playTimerRunning = true;

            // The first run has no delay, so the foreground check happens at once and then every
            // 15 seconds.
            playTimer.schedule(task, 0, 1000 * 15);
        }
    }

    /**
     * Clears the tip and countdown streams before deciding anything. With no time left it moves to
     * step 4, marks the trial expired, stops the relaunch loop and the deadline timer, and starts
     * the completion toast. Otherwise it starts a new countdown that ticks every 10 seconds, the
     * first tick after 10 seconds. It can be called from the Timer thread.
     */
    private void startTryTimer() {

        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
            tipDisposable = null;
        }

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        // Also covers a play time of 0 from the server, which completes the task on the very first
        // call.
        if (playTimeLeft <= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStep(4);
                }
            });
            trialExpired = true;

            stopPlayTimer();
            // Stopping the deadline timer here keeps the timed-out dialog from appearing after the
            // task is done.
            stopCountdown();

            showRewardTip();
            return;
        }

        countdownDisposable = Observable.interval(10, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        onTick(value);
                    }

                    public void onTick(Long value) {

                        // Guards against a tick delivered after its stream was disposed.
                        if (countdownDisposable == null || countdownDisposable.isDisposed())
                            return;

                        // Ticks that arrive while this screen is visible subtract nothing, so only
                        // time spent away from it counts. For example, a play time of 60 reaches 0
                        // after six counted ticks, at 50, 40, 30, 20, 10 and 0.
                        if (resumedActivity != null) return;

                        if (taskCancelled) return;

                        if (countdownDisposable != null && !countdownDisposable.isDisposed())
                            playTimeLeft = playTimeLeft - 10;

                        // Shows an overlay toast built from the application context on every
                        // counted tick, with the remaining time formatted by secToMMss.
                        tipToast = MyToast.getToast(MainApplication.appContext);
                        tipToast.show(taskDetail.getLogo(), "计时开始，请试玩\t<font color='#FFEC4A'>" + taskDetail.getTry_time() + ", 还剩" + StringToolKit.secToMMss(playTimeLeft) + "</font>\"。<br><br><font color='#C7C7C7'>试玩期间请勿关闭应用，计时结束奖励会自动发放到账</font>");

                        if (playTimeLeft <= 0) {
                            if (tipDisposable != null && !tipDisposable.isDisposed()) {
                                tipDisposable.dispose();
                                tipDisposable = null;
                            }

                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                                countdownDisposable = null;
                            }

                            // Same completion path as the early return at the top of
                            // startTryTimer, but reached from a tick already on the main thread,
                            // so showStep is called directly.
                            showStep(4);

                            trialExpired = true;

                            stopPlayTimer();
                            stopCountdown();

                            showRewardTip();
                        }
                    }
                });
    }

    /**
     * Cancelling the Timer discards every task scheduled on it; the flag is cleared so a run
     * already in progress takes the cancel branch next time.
     */
    private void stopPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimerRunning = false;
            playTimer = null;
        }
    }

    /**
     * intervalRange(0, 100, 0, 10 s) fires at once and then every 10 seconds, up to 100 times,
     * about 990 seconds in all. While the screen is paused and the task is not cancelled, each
     * tick repeats the guide with the keyword, the try time and the rank. The stream disposes
     * itself on the first tick that finds the screen visible.
     */
    private void showInstalledTip() {

        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
            tipDisposable = null;
        }


        tipDisposable = Observable.intervalRange(0, 100, 0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        onTick(value);
                    }

                    public void onTick(Long value) {
                        if (resumedActivity != null) {
                            if (tipDisposable != null && !tipDisposable.isDisposed()) {
                                tipDisposable.dispose();
                                tipDisposable = null;
                            }

                            return;
                        }

                        if (taskCancelled) return;


                        tipToast = MyToast.getToast(MainApplication.appContext);
                        tipToast.show(taskDetail.getLogo(), "1.请在搜索栏搜索\"<font color='#FFEC4A'>" + taskDetail.getKeyword() + "</font>\"。<br><br>2.在搜索结果中找到左边图标的应用下载<br>安装并\t<font color='#FFEC4A'>试玩" + taskDetail.getTry_time() + "</font><br><br>3.大概位置在\t<font color='#FFEC4A'>搜索结果第" + taskDetail.getRank() + "位</font>");
                    }
                });
    }

    /**
     * Replaces every toast stream with a three-tick stream at 0, 10 and 20 seconds that shows the
     * completion message, but only while the screen is paused and the task is not cancelled.
     */
    private void showRewardTip() {

        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
            tipDisposable = null;
        }

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
            rewardDisposable = null;
        }

        rewardDisposable = Observable.intervalRange(0, 3, 0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        onTick(value);
                    }

                    public void onTick(Long value) {
                        if (resumedActivity != null) return;

                        if (taskCancelled) return;

                        tipToast = MyToast.getToast(MainApplication.appContext);
                        tipToast.show(taskDetail.getLogo(), "<font color='#FFEC4A'>任务完成，奖励已发放！</font>");
                    }
                });
    }

    /**
     * Always clears the reference, so the next startInstallCheck begins from a clean state.
     */
    private void cancelInstallCheck() {
        if (checkInstallDisposable != null && !checkInstallDisposable.isDisposed()) {
            checkInstallDisposable.dispose();
        }
        checkInstallDisposable = null;
    }

    /**
     * Updates lastClickTime even when it rejects a tap. For example, taps at 0, 800 and 1600 ms:
     * the second and third are each rejected because each is under 1000 ms after the one before.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < 1000;
        lastClickTime = time;
        return flag;
    }

    /**
     * Sets the in-flight flag before subscribing. The download then runs on a new thread and sends
     * percent values to the main-thread observer, which updates the button text and installs the
     * file when done.
     */
    private void downloadApk(final String url, final String dir, final String fileName) {

        downloading = true;

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            public void subscribe(ObservableEmitter<Integer> emitter) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url2 = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                    con.setRequestMethod("GET");
                    con.setDoOutput(false);
                    con.setConnectTimeout(10 * 1000);
                    con.setReadTimeout(10 * 1000);
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    con.connect();

                    // The response's Content-Length, used as the divisor for every percentage.
                    long total = con.getContentLength();
                    long count = 0;
                    is = con.getInputStream();

                    File file1 = new File(dir);
                    if (!file1.exists()) {
                        // mkdir creates only the last directory level.
                        file1.mkdir();
                    }

                    File apkFile = new File(dir, fileName);
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    } else {
                        // An existing file is deleted, and the FileOutputStream below creates it
                        // again, so every download starts from an empty file.
                        apkFile.delete();
                    }
                    fos = new FileOutputStream(apkFile);

                    byte[] buf = new byte[10240];
                    int len = 0;
                    long last = 0;
                    while ((len = is.read(buf)) != -1) {
                        count += len;
                        fos.write(buf, 0, len);

                        // Integer percentage, sent only when it changes. For example, 30,720 of
                        // 2,000,000 bytes gives 3,072,000 / 2,000,000 = 1.
                        int cur = (int) (count * 100 / total);
                        if (cur != last) {
                            emitter.onNext(cur);
                        }
                        last = cur;
                    }

                    // Completion is signalled only after the stream ends. Any exception goes to
                    // onError instead, and both streams are closed in finally either way.
                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        Observer<Integer> observer = new Observer<Integer>() {
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer value) {
                showProgress(value);
            }

            public void onError(Throwable throwable) {

                // Clears the flag so the button can retry. The toast text is chosen by exception
                // type, checked in order, and anything else gets the generic retry text.
                downloading = false;

                download.setText("下载失败，请重试");

                ToastUtils.showShort(throwable instanceof HttpException ? "网络错误" :
                        throwable instanceof ConnectException ? "网络似乎无法连接" :
                                throwable instanceof SocketTimeoutException ? "网络超时" :
                                        throwable instanceof UnknownHostException ? "网络连接失败" :
                                                "下载失败，请重试");
            }

            public void onComplete() {
                downloading = false;

                download.setText("立即安装应用市场");

                // Installs from the same path the file was written to, then polls for the market
                // being installed and the target coming to the front.
                AppUtils.installApp(downloadDir + apkFileName);

                if (taskDetail == null) return;
                if (taskDetail.getPackage_name() == null) return;
                if (taskDetail.getMarket() == null) return;

                startInstallCheck(StringToolKit.dealNullOrEmpty(taskDetail.getMarket().getPackage_name()), taskDetail.getPackage_name(), taskId);
            }

            public void showProgress(Integer integer) {
                download.setText("下载中，已完成" + integer + "%");
            }

        };

        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void stopCountdown() {
        if (lessTimeTimer != null) {
            lessTimeTimer.cancel();
            lessTimeTimer = null;
        }
    }

    /**
     * Starts at most once because of the null check. Each run happens after 1 second and then
     * every second, shows remainSeconds and then decrements it. For example, a less_time of 3
     * shows 3, 2 and 1 at 1, 2 and 3 seconds, and at 4 seconds shows the timed-out text and the
     * dialog. A less_time of 0 or below times out on the first run.
     */
    private void startCountdown() {

        if (lessTimeTimer != null) return;

        if (lessTimeTimer == null)
            lessTimeTimer = new Timer();
        remainSeconds = taskDetail.getLess_time();

        lessTimeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (remainSeconds > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (remaintime != null)
                                remaintime.setText(StringToolKit.formatDownTime(remainSeconds));
                        }
                    });

                    remainSeconds--;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (remaintime != null)
                                remaintime.setText(Html.fromHtml("<font color='#F66354'>已超时</font>"));

                            showOverDateDialog();
                        }
                    });
                    // Cancels this task and clears the field, so a later stopCountdown does
                    // nothing and the onResume label check takes over.
                    cancel();
                    lessTimeTimer = null;
                }
            }
        }, 1000, 1000);
    }

    /**
     * The only action the dialog offers is to cancel the task on the server, which finishes the
     * screen on success; it is skipped while the activity is finishing.
     */
    private void showOverDateDialog() {

        if (isFinishing()) return;

        if (overDateDialog != null && overDateDialog.isShowing()) {
            overDateDialog.dismiss();
        }

        overDateDialog = new TaskOverDateDialog(ASODetailNewActivity.this);
        overDateDialog.setCallBack(new TaskOverDateDialog.CallBack() {
            @Override
            public void IKnow() {
                cancelTask();
            }
        });
        overDateDialog.show();
    }
}
