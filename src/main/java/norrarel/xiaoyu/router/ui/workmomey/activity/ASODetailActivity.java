/*
 * Guides the user through one task in four steps: install a market app, search a keyword in it,
 * open the target app for a trial period, then claim the reward. requestTaskDetail loads
 * detailBean, and bindDetailViews and onResume choose the visible step from whether the market and
 * target packages are installed, while a one-second countdown tracks the task deadline. After a
 * market search or an app launch, watchInstallation polls every five seconds until the target app
 * is in the foreground; requestTaskOpen then reports it and startPlayTimer keeps that app in
 * front. The static playTime and finishedTasks outlive any one instance, and every cancel path
 * ends in cancelTask, which finishes the screen.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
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
import java.lang.reflect.Field;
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
import norrarel.xiaoyu.router.common.utils.rom.HuaweiUtils;
import norrarel.xiaoyu.router.common.utils.rom.MeizuUtils;
import norrarel.xiaoyu.router.common.utils.rom.MiuiUtils;
import norrarel.xiaoyu.router.common.utils.rom.OppoUtils;
import norrarel.xiaoyu.router.common.utils.rom.QikuUtils;
import norrarel.xiaoyu.router.common.utils.rom.RomUtils;
import norrarel.xiaoyu.router.common.widget.dialog.ASORewardDialog;
import norrarel.xiaoyu.router.common.widget.dialog.CancelTaskDialog;
import norrarel.xiaoyu.router.common.widget.dialog.HuaWeiTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.OPPOTipDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissionDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TaskOverDateDialog;
import norrarel.xiaoyu.router.service.MarketService;
import norrarel.xiaoyu.router.service.TryPlayService;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASODetailBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASOOpenBean;
import norrarel.xiaoyu.router.ui.workmomey.bean.ASORewardBean;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;


/**
 * The screen also handles the storage permission result through EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied after onRequestPermissionsResult forwards to it.
 */
public class ASODetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Trial length from the server, where -1 means not received yet; requestTaskOpen stores
     * play_time only while this is negative, and initData resets it because a static keeps the
     * last task's value. handlePlayStarted and the play timer treat 0 or less as trial finished.
     */
    public static int  playTime = -1;

    /**
     * Holds this activity while it is resumed; onPause sets it back to null.
     */
    private ASODetailActivity activity2;

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.ll_step3)
    LinearLayout llStep3;
    @BindView(R.id.ll_step4)
    LinearLayout llStep4;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.copyforward)
    TextView copyforward;
    @BindView(R.id.tryplay)
    TextView tryplay;
    @BindView(R.id.reward)
    TextView reward;
    @BindView(R.id.ll_step1_completed)
    LinearLayout llStep1Completed;
    @BindView(R.id.ll_step2_completed)
    LinearLayout llStep2Completed;
    @BindView(R.id.ll_step3_completed)
    LinearLayout llStep3Completed;
    @BindView(R.id.ll_step4_completed)
    LinearLayout llStep4Completed;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.remaintime)
    TextView remaintime;
    @BindView(R.id.icon)
    RCImageView icon;
    @BindView(R.id.market)
    TextView market;
    @BindView(R.id.marketcompeletd)
    TextView marketcompeletd;
    @BindView(R.id.tryplaytime)
    TextView tryplaytime;
    @BindView(R.id.tryplaytimecompeleted)
    TextView tryplaytimecompeleted;
    @BindView(R.id.giveup)
    TextView giveup;
    @BindView(R.id.keywords)
    TextView keywords;

    /**
     * Null until requestTaskDetail succeeds, so most handlers return early on null; it is also
     * passed as the "bean" extra to both bound services.
     */
    private ASODetailBean detailBean;

    /**
     * Read from the launching intent; when it is empty no detail request is made and the steps
     * keep their layout defaults.
     */
    private String taskId;

    private CancelTaskDialog cancelDialog;

    private TaskOverDateDialog overDateDialog;

    /**
     * The deadline countdown; startCountdown loads remainSeconds from getLess_time, and the timer
     * thread decrements it once a second.
     */
    private Timer countdownTimer;
    private int remainSeconds = 0;

    // 下载/安装路径
    String downloadDir = "";
    String apkFileName = "";

    /**
     * The trial watcher; playing is true only while a scheduled task should keep working, and the
     * task cancels itself once it sees false.
     */
    private Timer playTimer = null;

    private boolean playing = false;      // 是否已在计时

    /**
     * Recomputed in onResume every time the user returns from the market or the target app.
     */
    private boolean marketInstalled = false;
    private boolean appInstalled = false;

    /**
     * Set once the trial is done; startPlayTimer will not schedule while it is true, and onResume
     * then forces step 4.
     */
    private boolean overTime = false;

    /**
     * Gate used by the install poll: while false and the market is installed, the poll binds the
     * market floating view once and sets it true. openMarketSearch clears it so the overlay
     * appears; openTaskApp sets it so the overlay does not.
     */
    private boolean launchedMarket = false;
    /**
     * These record the result of bindService; the unbind helpers act only when they are true,
     * because unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean tryPlayBound;
    private boolean marketBound;

    // 防止重复下载
    private boolean downloading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_asodetailnew;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reset for a fresh task, since the static value survives from a previous screen.
        playTime = -1;
        activity2 = this;

        tvTitle.setText(getResources().getString(R.string.aso_detail));
        // Without a taskId nothing is loaded and every handler that needs detailBean returns
        // early.
        taskId = getIntent().getStringExtra("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        activity2 = this;

        if (detailBean != null) {
            if (detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getPackage_name()))
                marketInstalled = AppUtils.isAppInstalled(detailBean.getMarket().getPackage_name());
            else
                marketInstalled = false;

            appInstalled = AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()));
        } else {
            appInstalled = false;
            marketInstalled = false;
        }

        //防止长时间进入到另一个app使用,跳转回来后已超时继续显示计时
        if (remaintime.getText().toString().equals("\u5df2\u8d85\u65f6")) {
            //判断是否超时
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
        if (overTime) {
            showStep(4);
        }

        // Bindings made while the user was in other apps are released when the screen comes back,
        // so the floating views they showed do not stay; bindMarketOnDownload relies on this.
        unbindMarketService();
        unbindTryPlayService();

        //判断usb状态
        DeviceUtils.checkUsb(ASODetailActivity.this);
    }

    // ---------- 服务连接 ----------
    private ServiceConnection marketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((MarketService.MarketBinder) service).getService().showFloatingView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * The try-play counterpart of marketConnection: once connected it shows TryPlayService's view,
     * and tryPlayBound is cleared only by unbindTryPlayService.
     */
    private ServiceConnection tryPlayConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((TryPlayService.LocalBinder) service).getService().showView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void unbindTryPlayService() {
        if (tryPlayBound) {
            unbindService(tryPlayConnection);
            tryPlayBound = false;
        }
    }


    /**
     * detailBean is sent as the "bean" extra; bindService returns false if the binding cannot be
     * made, and that result is kept so the unbind call is skipped.
     */
    private void bindTryPlayService() {
        Intent intent = new Intent(this, TryPlayService.class);
        intent.putExtra("bean", this.detailBean);
        tryPlayBound = bindService(intent, tryPlayConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindMarketService() {
        if (marketBound) {
            unbindService(marketConnection);
            marketBound = false;
        }
    }
    private void bindMarketService() {
        Intent intent = new Intent(this, MarketService.class);
        intent.putExtra("bean", detailBean);
        marketBound = bindService(intent, marketConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 页面详情
     */
    private void requestTaskDetail() {
        // The parameters go through StringToolKit.MapSercet before becoming a request body;
        // AutoDispose ends the subscription at the matching lifecycle end, so onSuccess cannot
        // bind views after the screen is gone.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        Map<String, Object> formData = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().marketTaskDetail(StringToolKit
                .map2RequestBody(formData))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ASODetailBean>>(ASODetailActivity.this) {
                    @Override
                    public void onSuccess(MyResult<ASODetailBean> result) {

                        if (result != null) {
                            detailBean = result.getData();
                            if (detailBean == null) {
                                return;
                            }
                            // The task's is_new flag is copied into the application-wide
                            // MainApplication.isNew; cancelTask sets it back to 0.
                            MainApplication.isNew = detailBean.getIs_new();
                            bindDetailViews();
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
     * Each case shows one step panel and its action button, hides that step's completed panel and
     * shows the other three completed panels. Every view is set in every case, so the last call
     * decides the screen; values outside 1 to 4 change nothing.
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
     * Order matters: the step is chosen from install state first, the texts and countdown follow,
     * and a task already in finishedTasks finally overrides everything with step 4.
     */
    private void bindDetailViews() {
        if (detailBean == null) {
            return;
        }
        //根据安装情况显示步骤
        if (detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getPackage_name())) {
            if (AppUtils.isAppInstalled(detailBean.getMarket().getPackage_name())) {
                showStep(2);
            } else {
                showStep(1);
            }
        } else {
            showStep(1);
        }

        if (AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()))) {
            showStep(3);
        }


        //应用图标
        if (!TextUtils.isEmpty(detailBean.getLogo())) {
            ImageLoader.load(ASODetailActivity.this, detailBean.getLogo(), icon);
        }

        // The price is always shown with a leading plus: "5" becomes "+5", while "+5" is shown
        // unchanged.
        if (!TextUtils.isEmpty(detailBean.getPrice())) {
            if (detailBean.getPrice().startsWith("+")){
                money.setText(detailBean.getPrice());
            }else{
                money.setText("+"+detailBean.getPrice());
            }
        }

        if (detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getMarket_name())) {

            // The market name, keyword and rank are placed into HTML so Html.fromHtml can color
            // them; these texts are filled only when the market has a name.
            market.setText(Html.fromHtml("\u8be5\u4efb\u52a1\u9700\u8981\u5148\u5b89\u88c5<font color='#F54137'>" + detailBean.getMarket().getMarket_name() +
                    "</font>,\u70b9<br>\u51fb\u4e0b\u9762\u7684\u6309\u94ae\u7acb\u5373\u5b89\u88c5"));

            marketcompeletd.setText("\u4f60\u5df2\u7ecf\u5b89\u88c5\u5b8c\u6210" + detailBean.getMarket().getMarket_name() + "\u3002");

            keywords.setText(Html.fromHtml("\u7b2c\u4e00\u6b65\uff1a\u5728" + detailBean.getMarket().getMarket_name() + "\u641c\u7d22\u5173\u952e\u8bcd<br>\"<font color='#F54137'>"
                    + detailBean.getKeyword() + "</font>\"<br><br>\u7b2c\u4e8c\u6b65\uff1a\u5728\u641c\u7d22\u7ed3\u679c<font color='#F54137'>\u5927\u6982\u7b2c"+detailBean.getRank()+"\u4f4d</font>\u627e\u5230\u548c<br>\u4e0a\u9762\u56fe\u6807\u4e00\u6837\u7684App\u5b89\u88c5\u3002"));

        }

        // Downloads go to the public Downloads directory with a trailing separator, so the file
        // name can be appended directly.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator;

        if (detailBean != null && detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getPackage_name())) {
            // The APK is named after the market package, so a market package of com.example.market
            // is saved as com.example.market.apk.
            apkFileName = detailBean.getMarket().getPackage_name()+".apk";
        }

        if (!TextUtils.isEmpty(detailBean.getTry_time())) {
            tryplaytime.setText("\u5b89\u88c5\u540e\u8bd5\u73a9\u5e94\u7528" + detailBean.getTry_time());
            tryplaytimecompeleted.setText("\u6253\u5f00\u8bd5\u73a9" + detailBean.getTry_time() + "\u540e\u5373\u53ef\u83b7\u5f97\u5956\u52b1");
        }

        // startCountdown returns at once if a timer already exists, so binding the views again
        // does not stack countdowns.
        startCountdown();

        // finishedTasks is static and survives a new instance within the same process, so a task
        // whose trial already ended goes straight to step 4, with its timers and overlays
        // released.
        if (finishedTasks.containsKey(taskId)) {
            cancelPlayTimer();
            showStep(4);
            overTime = true;
            unbindMarketService();
            unbindTryPlayService();
        }
    }

    /**
     * Keyed by taskId, and the value is always true; entries are added when a trial ends and
     * removed in this file only when the back key leads to a cancel.
     */
    private static HashMap<String, Boolean> finishedTasks = new HashMap<>();

    @Override
    public void onBackPressedSupport() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        // Any earlier dialog is dismissed first so two cancel dialogs never stack.
        cancelDialog = new CancelTaskDialog(this, taskId);
        cancelDialog.setCallBack(new CancelTaskDialog.CallBack() {
            @Override
            public void OnCancel() {
                finishedTasks.remove(taskId);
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
     * ASO放弃任务
     */
    private void cancelTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        Map<String, Object> formData = StringToolKit.MapSercet(map);

        HttpManager.getApiStoresSingleton().marketTaskCancel(StringToolKit
                .map2RequestBody(formData))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<Boolean>>(ASODetailActivity.this) {
                    @Override
                    public void onSuccess(MyResult<Boolean> result) {
                        // Stops the install poll so it cannot report an open for a task that is
                        // being dropped.
                        disposeCheck();

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();

                        MainApplication.isNew = 0;

                        finish();
                    }

                    @Override
                    public void onError(MyResult<Boolean> result) {
                        disposeCheck();

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();


                        MainApplication.isNew = 0;

                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {

                        disposeCheck();

                        if (cancelDialog != null && cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        unbindMarketService();
                        unbindTryPlayService();


                        MainApplication.isNew = 0;

                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity2 = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeCheck();
        cancelPlayTimer();
        cancelCountdown();
        unbindMarketService();
        unbindTryPlayService();
    }

    @Override
    public void initListeners() {

        // The completed panels are not actions; tapping one only shows a toast.
        llStep1Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("\u8bf7\u5148\u70b9\u51fb\u4eae\u7740\u7684\u6309\u94ae");
            }
        });
        llStep2Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("\u8bf7\u5148\u70b9\u51fb\u4eae\u7740\u7684\u6309\u94ae");
            }
        });
        llStep3Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("\u8bf7\u5148\u70b9\u51fb\u4eae\u7740\u7684\u6309\u94ae");
            }
        });
        llStep4Completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("\u8bf7\u5148\u70b9\u51fb\u4eae\u7740\u7684\u6309\u94ae");
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            // The checks run in a fixed order: USB state, usage-stats access, overlay permission,
            // a download already running, a double click, then the keyword is copied and storage
            // permission is checked before the download.
            @Override
            public void onClick(View v) {
                //判断usb状态
                if (DeviceUtils.checkUsb(ASODetailActivity.this)) {
                    return;
                }

                if (!UsageStatsManagerUtils.isPermissied(ASODetailActivity.this)) {

                    if (isFinishing()) {
                        return;
                    }
                    PermissionDialog dialog = new PermissionDialog(ASODetailActivity.this);
                    dialog.show();
                    return;
                }

                if (!checkFloatPermission(ASODetailActivity.this)) {
                    showOppoTip();
                    return;
                }

                if (downloading) {
                    ToastUtils.showShort("\u6b63\u5728\u4e0b\u8f7d...");
                    return;
                }
                // isDoubleClick records the time even when it reports true, so each rapid click
                // restarts the one-second window.
                if (isDoubleClick()) {
                    return;
                }

                if (detailBean != null) {
                    // The keyword is copied so the user can paste it into the market's search box
                    // later.
                    CopyTxtUtils.copyTxtToClipboard(StringToolKit.dealNullOrEmpty(detailBean.getKeyword()));
                }

                // This downloads at once when storage access is granted; otherwise it asks, and
                // EasyPermissions later calls onPermissionsGranted and then this method again
                // because of its @AfterPermissionGranted(100) annotation.
                methodRequiresPermission();
            }
        });
        copyforward.setOnClickListener(new View.OnClickListener() {
            // The market search needs a market package from the detail; Huawei devices see a tip
            // before the search until the user picks no tip, which is stored in SPUtils under
            // "HuaweiFristShow" with a default of true.
            @Override
            public void onClick(View v) {
                if (detailBean == null) {
                    return;
                }
                //判断usb状态
                if (DeviceUtils.checkUsb(ASODetailActivity.this)) {
                    return;
                }

                if (!checkFloatPermission(ASODetailActivity.this)) {
                    showOppoTip();
                    return;
                }

                if (!UsageStatsManagerUtils.isPermissied(ASODetailActivity.this)) {
                    if (isFinishing()) {
                        return;
                    }
                    PermissionDialog dialog = new PermissionDialog(ASODetailActivity.this);
                    dialog.show();
                    return;
                }

                if (detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getPackage_name())) {
                    if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("HuaweiFristShow", true)) {
                        showHuaweiTip();
                    } else {
                        openMarketSearch();
                    }
                } else {
                    // With no market package in the detail there is nothing to search, so the
                    // screen falls back to the install step.
                    showStep(1);
                }
            }
        });
        tryplay.setOnClickListener(new View.OnClickListener() {
            // The same USB and permission gates as the other steps, with usage-stats access
            // checked before the overlay permission, and then openTaskApp.
            @Override
            public void onClick(View v) {

                //判断usb状态
                if (DeviceUtils.checkUsb(ASODetailActivity.this)) {
                    return;
                }

                if (!UsageStatsManagerUtils.isPermissied(ASODetailActivity.this)) {
                    if (isFinishing()) {
                        return;
                    }
                    PermissionDialog dialog = new PermissionDialog(ASODetailActivity.this);
                    dialog.show();
                    return;
                }
                if (!checkFloatPermission(ASODetailActivity.this)) {
                    showOppoTip();
                    return;
                }
                openTaskApp();
            }
        });

        reward.setOnClickListener(new View.OnClickListener() {
            // Commits the task; if the server returns a reward bean the reward dialog finishes the
            // screen once acknowledged, and otherwise a toast is shown and the screen finishes at
            // once. Errors and failures do nothing, so the button stays available.
            @Override
            public void onClick(View v) {

                //请求接口状态
                Map<String, Object> map6 = new HashMap<>();
                map6.put("taskId", taskId);
                Map<String, Object> formData6 = StringToolKit.MapSercet(map6);

                HttpManager.getApiStoresSingleton().marketTaskCommit(StringToolKit
                        .map2RequestBody(formData6))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ASODetailActivity.this)))
                        .subscribe(new RxCallBack<MyResult<ASORewardBean>>(ASODetailActivity.this) {
                            @Override
                            public void onSuccess(MyResult<ASORewardBean> result) {

                                if (result != null) {
                                    ASORewardBean bean = result.getData();
                                    if (bean != null) {
                                        showRewardDialog(bean);
                                        return;
                                    }
                                }

                                ToastUtils.showShort("\u9886\u53d6\u6210\u529f\uff01");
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
            // Same cancel dialog as the back key, but the task's finishedTasks entry is kept.
            @Override
            public void onClick(View v) {
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                cancelDialog = new CancelTaskDialog(ASODetailActivity.this, taskId);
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
            // The title back icon opens the cancel dialog too, also leaving finishedTasks
            // untouched.
            @Override
            public void onClick(View v) {
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                cancelDialog = new CancelTaskDialog(ASODetailActivity.this, taskId);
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
     * On API 23 and up, Settings.canDrawOverlays is called by reflection, and any reflection
     * failure leaves the result false so the user is sent to the permission tip. API 19 to 22 uses
     * checkAppOpsPermission, and older releases count as granted.
     */
    private boolean checkFloatPermission(Context context) {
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
            return checkAppOpsPermission(context);
        } else {
            return true;
        }
    }

    /**
     * AppOpsManager.checkOp(int, int, String) is called by reflection with op 24, the calling uid
     * and this package; only MODE_ALLOWED counts as granted. Outside a binder call,
     * Binder.getCallingUid returns this process's own uid. A missing service, a missing method or
     * any exception gives false.
     */
    private static boolean checkAppOpsPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = 24;
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject));
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Needs the detail, the target package and the market. If the target is not installed yet the
     * screen returns to the search step; otherwise the app is launched and polling starts, with
     * launchedMarket set first so the poll does not bind the market overlay.
     */
    public void openTaskApp() {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getPackage_name() == null) {
            return;
        }
        if (detailBean.getMarket() == null) {
            return;
        }

        if (!UsageStatsManagerUtils.isPermissied(ASODetailActivity.this)) {
            PermissionDialog dialog = new PermissionDialog(ASODetailActivity.this);
            dialog.show();
            return;
        }

        if (!AppUtils.isAppInstalled(detailBean.getPackage_name())) {

            showStep(2);
        } else {
            try {
                launchedMarket = true;
                AppUtils.launchApp(detailBean.getPackage_name());
                watchInstallation(StringToolKit.dealNullOrEmpty(detailBean.getMarket().getPackage_name()), detailBean.getPackage_name(), taskId);
            } catch (Exception e) {
                // Launch errors are caught and shown with their message instead of crashing the
                // click handler.
                ToastUtils.showShort("\u6253\u5f00\u5931\u8d25\uff1a" + e.getMessage());
            }
        }
    }

    /*领取成功框*/
    private ASORewardDialog rewardDialog;

    /**
     * Any earlier reward dialog is dismissed, and nothing is shown while the activity is
     * finishing, since a dialog cannot attach to a window that is going away; acknowledging the
     * dialog finishes the screen.
     */
    private void showRewardDialog(ASORewardBean bean) {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }

        if (isFinishing()) {
            return;
        }
        rewardDialog = new ASORewardDialog(this, bean);
        rewardDialog.setCallBack(new ASORewardDialog.CallBack() {
            @Override
            public void IKnow() {
                finish();
            }
        });
        rewardDialog.show();
    }


    /**
     * Request code 100 ties this method, the permission request and the EasyPermissions callbacks
     * together; the downloading check keeps a second run after the grant from starting another
     * download.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (!downloading) {
                downloadApk();
            }
        } else {
            //没有
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage),
                    100, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the annotated retry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

        if (com.blankj.utilcode.util.DeviceUtils.getManufacturer().equals("HUAWEI") && SPUtils.getInstance().getBoolean("HuaweiFristShow", true)) {
            showHuaweiTip();
        } else {
            downloadApk();
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showShort("\u6388\u6743\u5931\u8d25");
    }


    private void openMarketSearch() {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getMarket() == null) {
            return;
        }

        try {

            Uri uri = Uri.parse("market://search?q=" + StringToolKit.dealNullOrEmpty(detailBean.getKeyword()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(StringToolKit.dealNullOrEmpty(detailBean.getMarket().getPackage_name()));

            startActivity(intent);
            launchedMarket = false;
            watchInstallation(StringToolKit.dealNullOrEmpty(detailBean.getMarket().getPackage_name()),
                    StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()), taskId);
        } catch (Exception e) {
            e.printStackTrace();
            //打开失败，回复为跳到应用市场
            showStep(1);
        }
    }


    //华为引导弹窗
    private HuaWeiTipDialog huaweiTipDialog;

    /**
     * Both choices continue to the market search; only OnNoTip also stores false so later taps
     * skip the tip.
     */
    private void showHuaweiTip() {
        if (isFinishing()) {
            return;
        }
        if (huaweiTipDialog != null && huaweiTipDialog.isShowing()) {
            huaweiTipDialog.dismiss();
        }
        huaweiTipDialog = new HuaWeiTipDialog(this);
        huaweiTipDialog.setCallBack(new HuaWeiTipDialog.CallBack() {
            @Override
            public void OnNoTip() {
                SPUtils.getInstance().put("HuaweiFristShow", false);
                huaweiTipDialog.hideDialog();

                openMarketSearch();
            }

            @Override
            public void OnIKnow() {
                huaweiTipDialog.hideDialog();

                openMarketSearch();
            }
        });
        huaweiTipDialog.show();
    }

    /*OPPO弹窗*/
    private OPPOTipDialog oppoTipDialog;

    /**
     * Shown whenever the overlay permission is missing, on any manufacturer; its forward action
     * opens the permission settings using the application context.
     */
    private void showOppoTip() {
        if (isFinishing()) {
            return;
        }
        if (oppoTipDialog != null && oppoTipDialog.isShowing()) {
            oppoTipDialog.dismiss();
        }
        oppoTipDialog = new OPPOTipDialog(this);
        oppoTipDialog.setCallBack(new OPPOTipDialog.CallBack() {
            @Override
            public void onForward() {
                requestPermissionSettings(ASODetailActivity.this.getApplicationContext());
            }
        });
        oppoTipDialog.show();
    }

    /**
     * 悬浮窗权限开启界面
     *
     * @param context
     */
    private void requestPermissionSettings(Context context) {
        // Below API 23, the first matching ROM check picks a vendor helper, and any other ROM gets
        // this app's details page. FLAG_ACTIVITY_NEW_TASK is set because the helpers receive an
        // application context. API 23 and up goes to applyRomPermission.
        if (Build.VERSION.SDK_INT < 23) {
            if (RomUtils.checkIsMiuiRom()) {
                applyMiuiPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                applyMeizuPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                applyHuaweiPermission(context);
            } else if (RomUtils.checkIs360Rom()) {
                applyQikuPermission(context);
            } else if (RomUtils.checkIsOppoRom()) {
                applyOppoPermission(context);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        } else {
            applyRomPermission(context);
        }
    }

    private void applyQikuPermission(Context context) {
        QikuUtils.applyPermission(context);
    }

    private void applyHuaweiPermission(Context context) {
        HuaweiUtils.applyPermission(context);
    }

    private void applyMeizuPermission(Context context) {
        MeizuUtils.applyPermission(context);
    }

    private void applyMiuiPermission(Context context) {
        MiuiUtils.applyMiuiPermission(context);
    }

    private void applyOppoPermission(Context context) {
        OppoUtils.applyOppoPermission(context);
    }

    /**
     * 选择ROM
     *
     * @param context
     */
    private void applyRomPermission(Context context) {
        // Meizu keeps its vendor helper at every API level; on other ROMs from API 23 the standard
        // overlay settings screen is opened, and reflection errors are swallowed, so in that case
        // nothing opens.
        if (RomUtils.checkIsMeizuRom()) {
            applyMeizuPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    openOverlaySettings(context);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads Settings.ACTION_MANAGE_OVERLAY_PERMISSION by reflection and opens it with a package:
     * URI, which points the settings screen at this app. The new-task flag lets a non-activity
     * context start it; a missing field throws to the caller.
     */
    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = android.provider.Settings.class
                .getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * A market package is required because apkFileName is derived from it; the market's
     * download_url is then fetched into downloadDir.
     */
    private void downloadApk() {
        if (detailBean != null && detailBean.getMarket() != null && !TextUtils.isEmpty(detailBean.getMarket().getPackage_name())) {
            downloadFile(detailBean.getMarket().getDownload_url(), downloadDir, apkFileName);
        } else {
            ToastUtils.showShort("\u83b7\u53d6\u5e94\u7528\u5e02\u573a\u5931\u8d25");
            return;
        }
    }

    /**
     * 绑定悬浮窗口服务
     * 跳转之后在onResume中解除绑定，上层Activity的Service即被清除
     */
    private void bindMarketOnDownload() {

        bindMarketService();
    }

    // ---------- 开始试玩 ----------
    private void handlePlayStarted() {
        // 试玩逻辑基于 playTime
        if (playTime <= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStep(4);
                }
            });
            overTime = true;
            finishedTasks.put(taskId, true);
            cancelPlayTimer();
        }

        unbindMarketService();
        unbindTryPlayService();
        bindTryPlayService();
    }

    /*
     * 每5秒检测一次：应用市场安装后绑定浮窗，目标应用到前台后上报打开任务
     */

    private Disposable checkDisposable;

    /**
     * intervalRange(0, 60, 2, 5, SECONDS) emits 60 ticks, the first after 2 s and then one every 5
     * s, so polling gives up after about 2 + 59 × 5 = 297 s. Any earlier poll is disposed first so
     * only one runs. Ticks arrive on the main thread, where the bindings and requests are made.
     */
    public void watchInstallation(String marketPackage, @NotNull String appPackage, String taskId) {
        disposeCheck();

        checkDisposable = Observable.intervalRange(0, 60, 2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long l) {

                        //应用安装完成后绑定浮窗
                        if (AppUtils.isAppInstalled(marketPackage) && !launchedMarket) {
                            bindMarketOnDownload();
                            launchedMarket = true;
                        }

                        // 判断前台是否为目标应用
                        if (!ApkUtils.isAppForeground(appPackage)) {
                            return;
                        }
                        // The null and disposed check makes the open report happen once; disposing
                        // here stops any later ticks.
                        if (checkDisposable != null && !checkDisposable.isDisposed()) {
                            requestTaskOpen(taskId);
                            checkDisposable.dispose();
                            checkDisposable = null;
                        }

                    }
                });


    }

    /**
     * An empty taskId or "0" is never reported.
     */
    public void requestTaskOpen(String taskId){


        if (TextUtils.isEmpty(taskId)||taskId.equals("0")){
            return;
        }
        //请求接口状态
        Map<String, Object> map6 = new HashMap<>();
        map6.put("taskId", taskId);
        Map<String, Object> formData6 = StringToolKit.MapSercet(map6);

        HttpManager.getApiStoresSingleton().marketTaskOpen(StringToolKit
                .map2RequestBody(formData6))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<ASOOpenBean>>(ASODetailActivity.this) {
                    @Override
                    public void onSuccess(MyResult<ASOOpenBean> result) {

                        if (result != null) {
                            ASOOpenBean openBean = result.getData();
                            if (openBean != null){

                                // A value already set is kept, so another open report in the same
                                // screen does not restart the trial length.
                                if (playTime<0) {
                                    playTime = openBean.getPlay_time();//获取到倒计时试玩时间
                                }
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




    //开启计时监听应用打开情况
    private void startPlayTimer() {

        if (detailBean == null) {
            return;
        }

        handlePlayStarted();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // cancelPlayTimer sets playing to false, so a run that was already due ends by
                // cancelling itself.
                if (!playing) {
                    cancel();
                    playing = false;
                    return;
                }
                try {

                    // playTime is read again on every run, so once it is 0 or less, the next run
                    // (at most 5 s later) shows step 4 and records the task as finished.
                    if (playTime <= 0) {
                        overTime = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showStep(4);
                                finishedTasks.put(taskId, true);
                                cancelPlayTimer();
                            }
                        });

                        return;
                    }

                    // 判断前台是否为目标应用
                    if (!ApkUtils.isAppForeground(StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()))) {
                        // If the user left the target app it is brought back and the trial overlay
                        // rebound; if it was uninstalled the screen returns to the search step and
                        // the timer stops.
                        if (AppUtils.isAppInstalled(StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()))) {
                            AppUtils.launchApp(StringToolKit.dealNullOrEmpty(detailBean.getPackage_name()));
                            unbindMarketService();
                            unbindTryPlayService();
                            bindTryPlayService();
                        } else {
                            //应用没有安装
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showStep(2);
                                }
                            });
                            cancelPlayTimer();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // An existing timer is cancelled before the replacement is made, so two trial timers never
        // run together; the first run is immediate and then every 5000 ms.
        if (!overTime) {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
                playing = false;
            }
            playTimer = new Timer();
            playing = true;
            playTimer.schedule(task, 0, 5000);
        }
    }

    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playing = false;
            playTimer = null;
        }
    }

    /**
     * Can be called when nothing is running; the field always ends up null.
     */
    private void disposeCheck() {
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }
        checkDisposable = null;

    }

    // ---------- 防双击 ----------
    private static long lastClickTime = 0;

    /**
     * Clicks at 0 ms and 600 ms make the second one a double click; a third at 1400 ms is only 800
     * ms after the second, so it counts too, while one at 1700 ms after the 600 ms click does not.
     */
    private boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isClick2;
        if (currentTimeMillis - lastClickTime < 1000) {
            isClick2 = true;
        } else {
            isClick2 = false;
        }
        lastClickTime = currentTimeMillis;
        return isClick2;
    }


    /**
     * The Observable does the whole HTTP read and file write when subscribed, on a new thread, and
     * emits a percentage each time the integer percent changes; the observer applies it on the
     * main thread.
     */
    private void downloadFile(String downloadUrl, String downloadDir, String fileName) {

        downloading = true;

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;

                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(1000 * 10);
                    conn.setReadTimeout(1000 * 10);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.connect();

                    long fileSize = conn.getContentLength();
                    long current = 0;

                    int oldProgress = 0;
                    int newProgress = 0;

                    inputStream = conn.getInputStream();

                    File dir = new File(downloadDir);
                    if (!dir.exists())
                        dir.mkdir();
                    // 创建文件
                    File apkFile = new File(downloadDir, fileName);
                    // An existing file is deleted, and FileOutputStream creates it again, so a new
                    // download always replaces the earlier one.
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    } else {
                        apkFile.delete();
                    }
                    fileOutputStream = new FileOutputStream(apkFile);

                    int len;
                    byte[] buf = new byte[10 * 1024];
                    while ((len = inputStream.read(buf)) != -1) {
                        current += len;
                        fileOutputStream.write(buf, 0, len);
                        // 100L keeps the product in long arithmetic; with fileSize 2,000,000,
                        // reading 10,240 bytes gives 0 and emits nothing, and reaching 20,480
                        // bytes gives 1, which is emitted.
                        newProgress = (int) (100L * current / fileSize);
                        if (newProgress != oldProgress) {
                            emitter.onNext(newProgress);
                        }
                        oldProgress = newProgress;
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    // The streams are closed in finally whether the copy finished or failed.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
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
            public void onNext(Integer progress) {
                setProgressText(progress);
            }

            public void setProgressText(Integer progress) {

                download.setText("\u4e0b\u8f7d\u4e2d\uff0c\u5df2\u5b8c\u6210" + progress + "%");
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets the user tap download again; the toast text depends on
                // the exception type.
                downloading = false;
                download.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                ToastUtils.showShort(
                        e instanceof HttpException ? "\u7f51\u7edc\u9519\u8bef" :
                                e instanceof ConnectException ? "\u7f51\u7edc\u4f3c\u4e4e\u65e0\u6cd5\u8fde\u63a5" :
                                        e instanceof SocketTimeoutException ? "\u7f51\u7edc\u8d85\u65f6" :
                                                e instanceof UnknownHostException ? "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25" :
                                                        "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }

            @Override
            public void onComplete() {
                // Installation uses the same downloadDir and apkFileName the file was written to.
                downloading = false;
                download.setText("\u7acb\u5373\u5b89\u88c5\u5e94\u7528\u5e02\u573a");
                AppUtils.installApp(ASODetailActivity.this.downloadDir + apkFileName);

                if (detailBean == null) {
                    return;
                }
                if (detailBean.getPackage_name() == null) {
                    return;
                }
                if (detailBean.getMarket() == null) {
                    return;
                }

            }
        };


        // The work runs on a new thread and results come back on the main thread, where the
        // download button text can be changed.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    //倒计时
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Needs detailBean, which bindDetailViews checks before calling. Starting after 1 s and
     * running every second, each run shows remainSeconds and then decrements it, so a less_time of
     * 3 gives three counting runs and the fourth, about 4 s in, shows the expired text.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            return;
        }
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        remainSeconds = detailBean.getLess_time();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (remainSeconds > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (remaintime != null) {
                                remaintime.setText(StringToolKit.formatDownTime(remainSeconds));
                            }
                        }
                    });
                    remainSeconds--;

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (remaintime != null) {
                                remaintime.setText(Html.fromHtml("<font color='#F66354'>\u5df2\u8d85\u65f6</font>"));
                            }
                            //判断是否超时
                            showOverDateDialog();
                        }
                    });
                    // The timer cancels itself and clears the field, so a later bindDetailViews
                    // can start a new countdown.
                    cancel();
                    countdownTimer = null;
                }
            }
        }, 1000, 1000);

    }

    /**
     * Nothing is shown while finishing, and any earlier copy is dismissed because onResume may
     * call this again. The dialog's only action cancels the task, which closes the screen whatever
     * the server answers.
     */
    private void showOverDateDialog() {

        if (isFinishing()) {
            return;
        }

        if (overDateDialog != null && overDateDialog.isShowing()) {
            overDateDialog.dismiss();
        }
        overDateDialog = new TaskOverDateDialog(this);
        overDateDialog.setCallBack(new TaskOverDateDialog.CallBack() {
            @Override
            public void IKnow() {
                cancelTask();
            }
        });
        overDateDialog.show();

    }


}
