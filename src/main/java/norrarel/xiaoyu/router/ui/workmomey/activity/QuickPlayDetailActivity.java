/*
 * Shows one trial task that is fetched from the server by the task id in the launching intent, and
 * walks the user through three steps: download and install the APK, open and play the app for a
 * counted time, then claim the reward. initData loads the detail, and showTaskDetail and onResume
 * then pick the visible step from whether the package is installed and whether the countdown has
 * finished. The download button passes USB, usage-stats, OPPO overlay, double-click and
 * storage-permission gates before downloadFile streams the APK to the public Downloads folder and
 * hands it to the installer. Opening the app starts a Timer watcher and an Rx countdown that only
 * counts while this screen is not in front. When the countdown ends, the task id goes into a
 * static map so later instances open straight on step 3.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import norrarel.xiaoyu.router.common.utils.DeviceUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UsageStatsManagerUtils;
import norrarel.xiaoyu.router.common.widget.MyToast;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;
import norrarel.xiaoyu.router.common.widget.dialog.HuaWeiTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.OPPOTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissionDialog;
import norrarel.xiaoyu.router.common.widget.dialog.QuickRewardDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickDetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.QuickRewardBean;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QuickPlayDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks  {

    /**
     * Static, so the one-second double-tap window in isDoubleClick is shared by every instance of
     * this screen.
     */
    private static long lastClickTime;
    /**
     * Static for the process lifetime and keyed by task id; only containsKey is read, and every
     * put stores true, so presence alone marks a finished trial.
     */
    private static HashMap<String, Boolean> completedTasks = new HashMap<>();
    /**
     * Null until loadTaskDetail succeeds; most methods return early while it is null.
     */
    private QuickDetailBean taskDetail;
    /**
     * Both path parts stay empty until showTaskDetail fills them; downloadFile saves to, and
     * onComplete installs from, their concatenation.
     */
    private String downloadDir = "";
    private String apkFileName = "";
    /**
     * Read from the "taskId" intent extra; it is the key for both server requests and for
     * completedTasks.
     */
    private String taskId;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.download)
    UpdateProgressBar download;

    @BindView(R.id.tryplaytime)
    TextView tryplaytime;

    @BindView(R.id.play)
    TextView play;

    @BindView(R.id.reward)
    TextView reward;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.trytime)
    TextView trytime;

    @BindView(R.id.tryplaytimecompeleted)
    TextView tryplaytimecompeleted;

    @BindView(R.id.completedtrytime)
    TextView completedtrytime;

    @BindView(R.id.marketcompeletd)
    TextView marketcompeletd;

    @BindView(R.id.icon)
    RCImageView icon;

    /**
     * Each step has a live panel and a greyed placeholder; showStep hides the placeholder of the
     * current step and shows the other two, whose taps only show a toast.
     */
    @BindView(R.id.ll_step1_completed)
    LinearLayout llStep1Completed;

    @BindView(R.id.ll_step2_completed)
    RelativeLayout llStep2Completed;

    @BindView(R.id.ll_step3_completed)
    LinearLayout llStep3Completed;

    @BindView(R.id.ll_step1)
    LinearLayout llStep1;

    @BindView(R.id.ll_step2)
    LinearLayout llStep2;

    @BindView(R.id.ll_step3)
    LinearLayout llStep3;

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;

    /**
     * appWatchRunning is checked from the Timer's own thread; when it is false the next run of the
     * task cancels itself.
     */
    private Timer appWatchTimer = null;
    private boolean appWatchRunning = false;
    /**
     * Only one countdown and one completion-notice subscription exist at a time; every starter
     * disposes the old one first.
     */
    private Disposable countdownDisposable;
    private Disposable completeNoticeDisposable;
    /**
     * Stays -1 until showTaskDetail copies the server's remaining time. The countdown treats any
     * value of 0 or below as already finished.
     */
    private int remainingSeconds = -1;
    private boolean appInstalled = false;
    private boolean isDownloading = false;
    private OPPOTipDialog oppoTipDialog;
    private HuaWeiTipDialog huaweiTipDialog;
    /**
     * Non-null only between onResume and onPause, so it works as a "user is looking at this
     * screen" flag that makes countdown ticks and completion notices skip.
     */
    private QuickPlayDetailActivity foregroundActivity;
    private QuickRewardDialog rewardDialog;
    /**
     * Once true, it pins onResume to step 3 and makes startAppWatcher skip scheduling its timer.
     */
    private boolean countdownFinished = false;
    private MyToast toast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quickplaydetail;
    }

    @Override
    public void initViews() {

    }

    /**
     * Without a non-empty task id no request is made, and the screen keeps its layout defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        foregroundActivity = this;
        tvTitle.setText(getResources().getString(R.string.quickplay));
        taskId = getIntent().getStringExtra("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskDetail();
        }
    }

    /**
     * Recomputes the step every time the user comes back, for example from the installer or the
     * trial app. The showStep calls run in order, so the last one that applies wins: a finished
     * countdown shows step 3 even if the app was since removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        foregroundActivity = this;

        appInstalled = false;
        if (taskDetail != null && taskDetail.getDetail() != null) {
            appInstalled = AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getPackage_name()));
        }

        showStep(1);
        if (appInstalled){
            showStep(2);
        }
        if (countdownFinished) {
            showStep(3);
        }

        // Pausing timing while the user is here: both subscriptions are dropped, and the countdown
        // only restarts when startAppWatcher or the watcher task calls startCountdown again;
        // remainingSeconds keeps the time already used.
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        if (null != completeNoticeDisposable && !completeNoticeDisposable.isDisposed()) {
            completeNoticeDisposable.dispose();
            completeNoticeDisposable = null;
        }

        // The completion and countdown messages are shown through MyToast from background ticks,
        // so any one still visible is hidden on return.
        if (toast != null) {
            toast.hide();
        }

        // The result is ignored here; only the download button acts on it.
        DeviceUtils.checkUsb(this);
    }

    /**
     * The id is passed through StringToolKit.MapSercet before being turned into a request body.
     * AutoDispose ends the subscription with the activity lifecycle, so no callback touches views
     * after the screen is torn down.
     */
    private void loadTaskDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        params = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().quicktaskDetail(StringToolKit.map2RequestBody(params))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<MyResult<QuickDetailBean>>autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<QuickDetailBean>>(this) {
                    @Override
                    public void onSuccess(MyResult<QuickDetailBean> response) {
                        // A response without data leaves the screen unchanged; error and failure
                        // callbacks are empty, so a failed load is silent apart from whatever
                        // RxCallBack does itself.
                        if (null != response) {
                            taskDetail = response.getData();
                            if (taskDetail == null) {
                                return;
                            }
                            showTaskDetail();
                        }
                    }

                    @Override
                    public void onError(MyResult<QuickDetailBean> response) {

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
     * Sets visibility only; values other than 1, 2 or 3 change nothing. Callers reach it from
     * background threads only through runOnUiThread.
     */
    private void showStep(int step) {
        switch (step){
            case 1:
                llStep1.setVisibility(View.VISIBLE);
                llStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                reward.setVisibility(View.GONE);
                llStep1Completed.setVisibility(View.GONE);
                llStep2Completed.setVisibility(View.VISIBLE);
                llStep3Completed.setVisibility(View.VISIBLE);
                break;
            case 2:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.VISIBLE);
                llStep3.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                reward.setVisibility(View.GONE);
                llStep1Completed.setVisibility(View.VISIBLE);
                llStep2Completed.setVisibility(View.GONE);
                llStep3Completed.setVisibility(View.VISIBLE);
                break;
            case 3:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                reward.setVisibility(View.VISIBLE);
                llStep1Completed.setVisibility(View.VISIBLE);
                llStep2Completed.setVisibility(View.VISIBLE);
                llStep3Completed.setVisibility(View.GONE);
                break;
        }
    }

    private void showTaskDetail() {
        if (taskDetail == null) {
            return;
        }
        // Starts from step 1 and moves to step 2 only if the package is already installed, so
        // re-entering after a manual install skips the download.
        showStep(1);
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        if (taskDetail.getDetail() != null) {
            ImageLoader.load(this, StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getLogo()), icon);
            if (taskDetail.getDetail().getCoins() != null) {
                // Normalises the reward text to carry a leading plus: "50" becomes "+50", while
                // "+50" is shown as is.
                if (taskDetail.getDetail().getCoins().startsWith("+")) {
                    money.setText(taskDetail.getDetail().getCoins());
                } else {
                    money.setText("+" + taskDetail.getDetail().getCoins());
                }
            }
            if (AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getPackage_name()))) {
                showStep(2);
            }
            // With no package name, apkFileName stays empty and the later download cannot produce
            // a usable file name.
            if (taskDetail.getDetail().getPackage_name() != null) {
                apkFileName = taskDetail.getDetail().getPackage_name() + ".apk";
            }
        }
        remainingSeconds = taskDetail.getRemainTime();
        completedtrytime.setText("安装后返回本页面点击打开应用试玩\n\r" + StringToolKit.secTomm(taskDetail.getRemainTime()) + "，否则无法了领取奖励");
        trytime.setText("安装后返回本页面点击打开应用试玩\n\r" + StringToolKit.secTomm(taskDetail.getRemainTime()) + "，否则无法了领取奖励");

        // A trial finished earlier in this process, even in another instance of this screen, jumps
        // straight to step 3 and tears down any timers and messages.
        if (completedTasks.containsKey(taskId)) {
            stopAppWatcher();
            showStep(3);
            countdownFinished = true;
            if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
            if (null != completeNoticeDisposable && !completeNoticeDisposable.isDisposed()) {
                completeNoticeDisposable.dispose();
                completeNoticeDisposable = null;
            }
            // A toast is created just to hide it when none is held, since MyToast.getToast returns
            // one bound to the application rather than this activity.
            if (toast != null) {
                toast.hide();
            } else {
                toast = MyToast.getToast(MainApplication.appInstance);
                toast.hide();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag is what lets countdown ticks and completion notices run while the
        // trial app is in front.
        foregroundActivity = null;
    }

    /**
     * The watcher is stopped on back and on destroy; the countdown subscription is not disposed in
     * either place.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        stopAppWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAppWatcher();
        foregroundActivity = null;
    }

    /**
     * Wires the step buttons. The greyed placeholders only remind the user to press the
     * highlighted button.
     */
    @Override
    public void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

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

        // The gates run in a fixed order, and each can end the tap: USB check, usage-stats
        // permission, OPPO overlay permission, double tap, download in progress, then a one-time
        // Huawei tip, before storage permission.
        download.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (DeviceUtils.checkUsb(QuickPlayDetailActivity.this)) {
                    return;
                }
                if (!UsageStatsManagerUtils.isPermissied(QuickPlayDetailActivity.this)) {
                    if (isFinishing()) {
                        return;
                    }
                    new PermissionDialog(QuickPlayDetailActivity.this).show();
                    return;
                }
                if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("OPPO") && !checkFloatPermission(QuickPlayDetailActivity.this)) {
                    showOppoTipDialog();
                    return;
                }
                // Placed after the dialog gates, so a tap that only opens a permission dialog
                // still counts toward the double-tap window.
                if (isDoubleClick()) {
                    return;
                }
                if (isDownloading) {
                    ToastUtils.showShort("正在下载...");
                    return;
                }

                // The preference defaults to true, so the tip shows until the user picks the "no
                // tip" button; both tip buttons then continue to methodRequiresPermission.
                if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("QuickHuaweiFristShow", true)) {
                    showHuaweiTip();
                } else {
                    methodRequiresPermission();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openTaskApp();
            }
        });

        // The button is only visible on step 3. It sends the id with type 1; a reward body opens
        // the dialog, which finishes on dismissal, while an empty body toasts and finishes at
        // once. Errors are silent.
        reward.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("id", taskId);
                params.put("type", 1);
                params = StringToolKit.MapSercet(params);
                HttpManager.getApiStoresSingleton().quickTaskRewrad(StringToolKit.map2RequestBody(params))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.<MyResult<QuickRewardBean>>autoDisposable(
                                AndroidLifecycleScopeProvider.from(QuickPlayDetailActivity.this)))
                        .subscribe(new RxCallBack<MyResult<QuickRewardBean>>(QuickPlayDetailActivity.this) {
                            @Override
                            public void onSuccess(MyResult<QuickRewardBean> response) {
                                if (null != response) {
                                    QuickRewardBean taskReward = response.getData();
                                    if (null != taskReward) {
                                        showRewardDialog(taskReward);
                                        return;
                                    }
                                }
                                ToastUtils.showShort("领取成功！");
                                finish();
                            }

                            @Override
                            public void onError(MyResult<QuickRewardBean> response) {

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
    }

    /**
     * On API 23+ it calls Settings.canDrawOverlays through reflection, and any exception leaves
     * the result false. API 19 to 22 asks AppOps, and older systems are treated as allowed.
     */
    private boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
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
            return checkOpPermission(context);
        } else {
            return true;
        }
    }

    /**
     * Any reflection failure, missing service or cast problem makes it return false, so an unknown
     * state counts as not allowed. Outside a binder call, Binder.getCallingUid returns this
     * process's own uid.
     */
    private static boolean checkOpPermission(Context context) {
        boolean result = false;
        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) return false;
            Method method = systemService.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) return false;
            // op 24 is the system alert window (overlay) operation
            Object invoke = method.invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName());
            result = ((((Integer) invoke).intValue() == AppOpsManager.MODE_ALLOWED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Silently does nothing until the detail with a package name has loaded.
     */
    public void openTaskApp() {
        if (taskDetail == null || taskDetail.getDetail() == null || taskDetail.getDetail().getPackage_name() == null) {
            return;
        }

        if (!UsageStatsManagerUtils.isPermissied(this)) {
            new PermissionDialog(this).show();
            return;
        }

        // If the app was uninstalled meanwhile, the screen falls back to the download step instead
        // of launching.
        if (!AppUtils.isAppInstalled(taskDetail.getDetail().getPackage_name())) {
            showStep(1);
        } else {
            try {
                // The watcher starts before the launch, so the countdown and relaunch timer are
                // set up even if launchApp then throws and only a toast is shown.
                startAppWatcher();
                AppUtils.launchApp(taskDetail.getDetail().getPackage_name());
            } catch (Exception e) {
                ToastUtils.showShort("打开失败：" + e.getMessage());
            }
        }
    }

    /**
     * Any dialog still showing is dismissed before a new one replaces it, and nothing is shown
     * once the activity is finishing.
     */
    private void showRewardDialog(QuickRewardBean reward) {
        if (null != rewardDialog) {
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
        }
        if (isFinishing()) {
            return;
        }
        rewardDialog = new QuickRewardDialog(this, reward);
        rewardDialog.setCallBack(new QuickRewardDialog.CallBack() {
            @Override
            public void IKnow() {
                finish();
            }
        });
        rewardDialog.show();
    }

    /**
     * EasyPermissions calls this method again once every permission in request 100 is granted.
     * onPermissionsGranted also calls downloadApk, and the isDownloading guard stops the second
     * start.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {
        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            downloadApk();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_storage),
                    100,
                    perms);
        }
    }

    /**
     * Forwarding lets EasyPermissions dispatch to the callbacks below and to the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        downloadApk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort("授权失败");
    }

    /**
     * Replaces any visible tip dialog. Forward opens the overlay-permission settings on API 23+,
     * and the app details page below that.
     */
    private void showOppoTipDialog() {
        if (isFinishing()) {
            return;
        }
        if (null != oppoTipDialog) {
            if (oppoTipDialog.isShowing()) {
                oppoTipDialog.dismiss();
            }
        }
        oppoTipDialog = new OPPOTipDialog(this);
        oppoTipDialog.setCallBack(new OPPOTipDialog.CallBack() {
            @Override
            public void onForward() {
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        startActivityForResult(intent, 110);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
        oppoTipDialog.show();
    }

    /**
     * Relies on downloadDir and apkFileName having been set by showTaskDetail. A null link is
     * passed through dealNullOrEmpty before reaching the URL parser.
     */
    private void downloadApk() {
        if (isDownloading) {
            return;
        }
        if (taskDetail == null || taskDetail.getDetail() == null) {
            ToastUtils.showShort("获取应用包名失败");
            return;
        }
        downloadFile(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getDownload_link()), downloadDir, apkFileName);
    }

    /**
     * Can be called from the watcher's Timer thread, which is why the immediate-finish branch
     * posts showStep to the UI thread. Each call disposes the running interval, so the five-second
     * phase restarts while remainingSeconds carries over.
     */
    private void startCountdown() {
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Zero or less means the time is already used up, so the finish path runs at once: step 3,
        // record the task, stop the watcher, start the notices.
        if (remainingSeconds <= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStep(3);
                }
            });
            countdownFinished = true;
            completedTasks.put(taskId, true);
            stopAppWatcher();
            startCompleteNotice();
            return;
        }
        // First tick comes five seconds after subscribing, then every five seconds; the field is
        // assigned long before the first tick reads it.
        countdownDisposable = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
                            // Time only counts while this screen is off the foreground, normally
                            // while the trial app is in front.
                            if (foregroundActivity != null) return;
                            if (isFinishing()) {
                                return;
                            }
                            if (countdownFinished) {
                                return;
                            }

                            if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
                                // Each tick counts as five seconds. Example: 12 remaining gives 7,
                                // then 2, then -3, so the task finishes on the third off-screen
                                // tick, after 15 seconds.
                                remainingSeconds -= 5;
                            }
                            toast = MyToast.getToast(MainApplication.appInstance);
                            toast.show("", "计时开始，请试玩\t<font color='#FFEC4A'>"+taskDetail.getDetail().getKeyword()+", 还剩"+StringToolKit.secToMMss(remainingSeconds)+"</font>\"。<br><br><font color='#C7C7C7'>试玩期间请勿关闭应用，计时结束奖励会自动发放到账</font>");
                            // The same finish steps as the early branch, but already on the main
                            // thread, so showStep is called directly.
                            if (remainingSeconds <= 0) {
                                if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
                                    countdownDisposable.dispose();
                                    countdownDisposable = null;
                                }
                                showStep(3);
                                countdownFinished = true;
                                completedTasks.put(taskId, true);
                                stopAppWatcher();
                                startCompleteNotice();
                            }
                        }
                    }
                });
    }

    /**
     * intervalRange(0, 3, 0, 10 s) emits three times, at 0, 10 and 20 seconds. Each emission shows
     * the completion message unless the user is on this screen, so returning here silences it.
     */
    private void startCompleteNotice() {
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (null != completeNoticeDisposable && !completeNoticeDisposable.isDisposed()) {
            completeNoticeDisposable.dispose();
            completeNoticeDisposable = null;
        }
        completeNoticeDisposable = Observable.intervalRange(0, 3, 0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (foregroundActivity != null) return;
                        toast = MyToast.getToast(MainApplication.appInstance);
                        toast.show("", "<font color='#FFEC4A'>任务完成，奖励已发放！<br>请手动返回小鸟看看app领奖</font>");
                    }
                });
    }

    /**
     * startCountdown runs even when the countdown has already finished; with remainingSeconds at
     * or below zero that repeats the finish path and the notices.
     */
    private void startAppWatcher() {
        if (taskDetail == null) {
            return;
        }
        if (taskDetail.getDetail() == null) {
            return;
        }

        startCountdown();

        // Every 5 seconds, bring the trial app back to the front if it was left
        TimerTask appWatchTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (appWatchRunning) {
                    try {
                        if (!ApkUtils.isAppForeground(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getPackage_name()))) {
                            // An app that is neither in front nor installed sends the screen back
                            // to step 1 and stops watching, since nothing is left to relaunch.
                            if (!AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getPackage_name()))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStep(1);
                                    }
                                });
                                stopAppWatcher();
                            } else {
                                // Restarting the countdown before relaunching resets its
                                // five-second phase each time the user leaves the trial app.
                                startCountdown();
                                AppUtils.launchApp(StringToolKit.dealNullOrEmpty(taskDetail.getDetail().getPackage_name()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    cancel();
                    appWatchRunning = false;
                }
            }
        };

        // A previous timer is cancelled before a new one is made, so at most one watcher runs. The
        // first run has zero delay, then repeats every 5000 ms.
        if (!countdownFinished) {
            if (null != appWatchTimer) {
                appWatchTimer.cancel();
                appWatchTimer = null;
                appWatchRunning = false;
            }
            appWatchTimer = new Timer();
            appWatchRunning = true;
            appWatchTimer.schedule(appWatchTimerTask, 0, 5000);
        }
    }

    /**
     * Timer.cancel stops future runs; a run already in progress finishes, and the cleared flag
     * makes any later run cancel itself.
     */
    private void stopAppWatcher() {
        if (appWatchTimer != null) {
            appWatchTimer.cancel();
            appWatchRunning = false;
            appWatchTimer = null;
        }
    }

    /**
     * Like the OPPO tip, any shown dialog is replaced, and both callbacks hide it before asking
     * for storage permission.
     */
    private void showHuaweiTip() {
        if (isFinishing()) {
            return;
        }
        if (null != huaweiTipDialog) {
            if (huaweiTipDialog.isShowing()) {
                huaweiTipDialog.dismiss();
            }
        }
        huaweiTipDialog = new HuaWeiTipDialog(this);
        huaweiTipDialog.setCallBack(new HuaWeiTipDialog.CallBack() {
            @Override
            public void OnNoTip() {
                SPUtils.getInstance().put("QuickHuaweiFristShow", false);
                huaweiTipDialog.hideDialog();
                methodRequiresPermission();
            }

            @Override
            public void OnIKnow() {
                huaweiTipDialog.hideDialog();
                methodRequiresPermission();
            }
        });
        huaweiTipDialog.show();
    }

    /**
     * Every tap updates lastClickTime, even a rejected one. Example: taps at 0, 800 and 1700 ms:
     * the second is rejected (800 < 1000) and so is the third (900 < 1000), so steady tapping
     * faster than once a second is always rejected after the first.
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime < 1000) {
            isClick2 = true;
        } else {
            isClick2 = false;
        }
        lastClickTime = currentTime;
        return isClick2;
    }

    /**
     * The flag and the progress state are set before the worker starts, so repeated taps are
     * turned away by the click handler and by downloadApk. The subscription is not bound to the
     * lifecycle, and it keeps running if the screen closes.
     */
    private void downloadFile(final String url, final String savePath, final String saveName) {

        isDownloading = true;

        if (null != download) {
            download.setState(102);
        }

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                long temp = 0;
                int read;
                byte[] buf = new byte[1024 * 10];
                int progress;
                int lastProgress = 0;
                HttpURLConnection conn;
                InputStream inputStream = null;
                FileOutputStream fs = null;
                URL downloadUrl;
                try {
                    downloadUrl = new URL(url);
                    conn = (HttpURLConnection) downloadUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(1000 * 10);
                    conn.setReadTimeout(1000 * 10);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.connect();
                    final long fileSize = conn.getContentLength();
                    inputStream = conn.getInputStream();
                    File file = new File(savePath);

                    // mkdir creates only the last directory level; a missing parent makes the
                    // later file creation fail into onError.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File savefile = new File(savePath, saveName);
                    // Canonical paths stop a name that escapes the folder: a saveName of
                    // "../x.apk" resolves outside basePath and raises an IOException before
                    // anything is written.
                    String basePath = file.getCanonicalPath();
                    if (!savefile.getCanonicalPath().startsWith(basePath + File.separator)) {
                        throw new IOException("Invalid file name: " + saveName);
                    }
                    // An existing file is deleted, and the FileOutputStream below creates a fresh,
                    // empty one in its place.
                    if (!savefile.exists()) {
                        savefile.createNewFile();
                    } else {
                        savefile.delete();
                    }
                    fs = new FileOutputStream(savefile);
                    while ((read = inputStream.read(buf)) != -1) {
                        temp += read;
                        fs.write(buf, 0, read);
                        // Percent of the Content-Length so far. Example: with 2,000,000 bytes
                        // expected, 30,720 bytes read gives 1. Only changes are emitted, so the
                        // bar gets about one update per percent, not one per 10 KB read.
                        progress = (int) (100L * temp / fileSize);
                        if (progress != lastProgress) {
                            emitter.onNext(progress);
                        }
                        lastProgress = progress;
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                if (null != download) {
                    download.setProgressBar(value);
                }
            }

            // Resets the flag so the button works again, and picks the message by exception type,
            // checked in order with a generic retry message as the fallback.
            @Override
            public void onError(Throwable e) {

                isDownloading = false;

                if (null != download) {
                    download.setState(101);
                }

                ToastUtils.showShort((e instanceof HttpException) ? "网络错误" :
                        (e instanceof ConnectException ? "网络似乎无法连接" :
                                (e instanceof SocketTimeoutException ? "网络超时" :
                                        (e instanceof UnknownHostException ? "网络连接失败" : "下载失败，请重试"))));

            }

            // Installs from downloadDir plus apkFileName, the same parts the file was saved under.
            @Override
            public void onComplete() {
                isDownloading = false;

                if (null != download) {
                    download.setState(103);
                }

                AppUtils.installApp(downloadDir + apkFileName);
            }
        };

        // The download and file writes run on a new thread, and progress and completion are
        // delivered on the main thread so the view can be updated.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
