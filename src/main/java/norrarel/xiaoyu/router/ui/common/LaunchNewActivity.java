/*
 * Runs the launch screen. Once the three runtime permissions in permissions are held, it fetches
 * app and user config and reports clipboard-based install attribution. It then shows nothing on
 * first launch, a cached image ad with its own skip countdown, or a third-party splash ad,
 * alternating SDKs between launches. Skip, countdown end, ad dismissal and ad failure call goNext,
 * whose finished flag allows a single navigation to the main, guide or login screen. onResume
 * drives the flow by rerunning startAppFlow while permissionAllowed or returnedFromSettings is
 * set, so the permission dialogs and the settings screen loop back into it. The countdown state in
 * skipTimer and countdownTimes is shared by the timer thread, onPause and onResume.
 */
package norrarel.xiaoyu.router.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.gdt.action.ActionType;
import com.qq.gdt.action.GDTAction;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.network.bxmnetwork.BXMHttpManager;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.DeviceUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.PhoneUUIDUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.LaunchPermissDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissForbidDialog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.common.bean.AdvListBean;
import norrarel.xiaoyu.router.ui.common.bean.ConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

import pub.devrel.easypermissions.EasyPermissions;

public class LaunchNewActivity extends BaseActivity {

    @BindView(R.id.img_launch)
    ImageView imgLaunch;
    @BindView(R.id.myicon)
    ImageView myicon;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.arl_bg_launch)
    RelativeLayout arlBgLaunch;
    @BindView(R.id.splash_container)
    FrameLayout splash_container;

    /**
     * Starts true so the first onResume runs startAppFlow. It is set false only when a permission
     * is denied with no rationale left to show, which stops onResume from rerunning the flow until
     * returnedFromSettings is set.
     */
    boolean permissionAllowed = true;
    private LaunchPermissDialog permissDialog;
    private PermissForbidDialog forbidDialog;

    /**
     * Guards the isFirst write in goNext, which can run on the countdown Timer thread as well as
     * the main thread.
     */
    private Object lock = new Object();

    /**
     * All three must be held for startAppFlow to proceed, and requestPermissions indexes this
     * array 0..2 directly.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};


    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_new;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Applies only when no cached ad image path is stored and on API 21+. The window is made
        // non-translucent and, since isLightStatusBar returns true, laid out full screen under a
        // light status bar.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("advpath")) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if(isLightStatusBar()){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                setMiuiStatusBarDark(true, this);
            }
        }
    }


    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * Replaces any showing permission dialog with a new one whose callback starts the system
     * permission request, so dialogs never stack. Skipped if the activity is finishing.
     */
    private void showPermissionDialog() {
        if (isFinishing()) {
            return;
        }
        if (permissDialog != null && permissDialog.isShowing()) {
            permissDialog.dismiss();
        }
        permissDialog = new LaunchPermissDialog(LaunchNewActivity.this);
        permissDialog.setCallBack(() -> requestPermissions());
        permissDialog.show();
    }

    private void requestPermissions() {
        // Collects only the permissions not yet granted, so a user who granted two of three is
        // asked just for the third, under request code 100.
        List<String> permissionsList = new ArrayList<>();
        // Below API 23 permissions are granted at install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permissions[0]);
            if (checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permissions[1]);
            if (checkSelfPermission(permissions[2]) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permissions[2]);
            if (!permissionsList.isEmpty()) {//未授予的权限为空表示都授予了
                ActivityCompat.requestPermissions(LaunchNewActivity.this, permissionsList.toArray(new String[permissionsList.size()]), 100);
            }
        }
        // Runs on every path, including when nothing was requested.
        permissDialog.hideDialog();
    }

    private void showForbidDialog() {
        if (isFinishing()) {
            return;
        }
        if (forbidDialog != null && forbidDialog.isShowing()) {
            forbidDialog.dismiss();
        }
        // Forward opens this app's system detail settings and sets returnedFromSettings so the
        // next onResume rechecks permissions through startAppFlow. Exit closes the launch screen
        // without navigating.
        forbidDialog = new PermissForbidDialog(this);
        forbidDialog.setCallBack(new PermissForbidDialog.CallBack() {
            @Override
            public void forward() {
                MobclickAgentUtils.onEvent("authority1_go_4_1_0");//权限-前往按钮触发
                MobclickAgentUtils.onEvent("authority3_go_5_1_0");//权限-前往按钮触发
                //启动系统设置界面
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(intent);
                returnedFromSettings = true;
                forbidDialog.hideDialog();
            }

            @Override
            public void exit() {
                finish();
            }
        });
        forbidDialog.show();
    }
    /**
     * Timeout in milliseconds passed to the TTAdNative splash load; its onError or onTimeout then
     * falls through to goNext.
     */
    private final int ADVTIMEOUT = 1000;
    /**
     * Set when the SplashAD request starts; onNoAD measures elapsed time from it.
     */
    private long startTime = 0;
    @Override
    public void initListeners() {

    }

    private com.amap.api.location.AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private boolean startFlag = true;

    /**
     * 获取应用配置
     */
    private void loadAppConfig() {
        // The request body carries no fields of its own, so whatever StringToolKit.MapSercet adds
        // is all that is sent.
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        // AutoDispose ties the subscription to this activity's lifecycle, so a response arriving
        // after the scope ends is not delivered.
        HttpManager.getApiStoresSingleton().appManage(StringToolKit.map2RequestBody(map)).
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<ConfigBean>>(LaunchNewActivity.this) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyResult<ConfigBean> data) {
                        if (data != null) {
                            ConfigBean configBean = data.getData();
                            if (configBean != null) {
                                // Any non-zero status enables config. On error or failure the
                                // previous MainApplication.configEnabled value stays.
                                MainApplication.configEnabled = configBean.getStatus() != 0;
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ConfigBean> data) {
                    }

                    @Override
                    public void onFail(Throwable t) {
                    }
                });
    }

    /**
     * Runs onNoAD's delayed goNext on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void startAppFlow() {
        // Proceeds only when all three permissions are held; otherwise the explanatory dialog
        // starts the request cycle.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            MobclickAgentUtils.onEvent("authority1_4_1_0");//权限-允许
            MobclickAgentUtils.onEvent("authority3_5_1_0");//权限-允许
            loadAppConfig();
            handleClipboardAttribution();

            // User config needs a login token, so it is fetched only when one exists.
            if (!TextUtils.isEmpty(MainApplication.getToken())) {
                loadUserConfig();
            }
            // isFirst defaults to true, so the very first launch shows no ad at all. goNext then
            // stores false for later launches.
            if (SPUtils.getInstance().getBoolean("isFirst", true)) {
                goNext();
            } else if (!TextUtils.isEmpty(SPUtils.getInstance().getString("advpath"))) {
                // A cached ad image path takes priority over both SDK splash ads, and the skip
                // label is shown with it.
                showAdvAsync();
                tvNext.setVisibility(View.VISIBLE);
            } else {
                // Alternates providers across launches. A stored 0 loads the TTAdNative splash and
                // stores 1; any other value loads the SplashAD splash and stores 0.
                if (SPUtils.getInstance().getInt("kaiPingType") == 0) {
                    //展示穿山甲的广告
                    loadTTSplashAd();
                    SPUtils.getInstance().put("kaiPingType", 1);
                } else {
                    //展示广点通的广告
                    loadGDTSplashAd();
                    SPUtils.getInstance().put("kaiPingType", 0);
                }
            }

        } else {
            showPermissionDialog();
        }
    }

    private void loadTTSplashAd() {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        // The requested image size is floored at 1080x1920. A 720x1280 screen asks for 1080x1920,
        // while a 1440x2560 screen keeps its own size.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        if (width < 1080) {
            width = 1080;
        }
        if (height < 1920) {
            height = 1920;
        }

        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("814923560")
                .setImageAcceptedSize(width, height)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra("media_extra")
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goNext();
            }

            @Override
            public void onTimeout() {
                goNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(className, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                Log.d("tag", ad.getInteractionType() + " 2是在浏览器中打开  3 落地页  5 拨打电话 -1 未知类型");

                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                splash_container.removeAllViews();
                splash_container.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(className, "onAdClicked 开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(className, "onAdShow 开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("tag", "onAdSkip 开屏广告跳过");
                        // Both skip and countdown end hand off to goNext, whose finished flag
                        // ignores any second call.
                        goNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("tag", "onAdTimeOver 开屏广告倒计时结束");
                        goNext();
                    }
                });
            }
        }, ADVTIMEOUT);


    }

    /**
     * 加载广点通的开屏
     */
    private void loadGDTSplashAd() {
        // The skip label is shown before loading because it is passed to SplashAD as the skip
        // container; onNoAD hides it again.
        tvNext.setVisibility(View.VISIBLE);
        loadSplashAd(this, splash_container, tvNext,
                "1108763553", "3080260952005621", new SplashADListener() {
                    private String skipFormat = "跳过 %d";

                    @Override
                    public void onADDismissed() {
                        goNext();
                    }

                    // Keeps the launch screen up for at least minSplashMillis from the request
                    // start. A failure after 500 ms waits 1500 ms more, while one after 2500 ms
                    // goes on at once.
                    @Override
                    public void onNoAD(AdError adError) {
                        tvNext.setVisibility(View.GONE);
                        long endTime = System.currentTimeMillis();
                        long dis = endTime - startTime;
                        long delayTime = 0;
                        if (dis > minSplashMillis) {
                            delayTime = 0;
                        } else {
                            delayTime = minSplashMillis - dis;
                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goNext();
                            }
                        }, delayTime);
                    }

                    @Override
                    public void onADPresent() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADTick(long l) {
                        // l is treated as milliseconds and rounded to whole seconds, so 2600 shows
                        // 跳过 3 and 400 shows 跳过 0.
                        tvNext.setText(String.format(skipFormat, Math.round(l / 1000f)));
                    }

                    @Override
                    public void onADExposure() {
                    }
                }, 3001);
    }


    private void loadSplashAd(Activity activity, ViewGroup adParent, View skipContainer, String appId,
                              String posId, SplashADListener adListener, int fetchDelay) {
        startTime = System.currentTimeMillis();
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("tag_s1", "value_s1");
        extraInfo.put("tag_s2", "value_s2");
        // Only the listener handles the outcome; the SplashAD reference is not kept. The extraInfo
        // tag pairs are passed through unchanged.
        SplashAD splashAD = new SplashAD(activity, adParent, skipContainer, appId, posId, adListener, fetchDelay, extraInfo);
    }

    /**
     * 前提是token有值，即已经登录
     */
    private void loadUserConfig() {
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.getApiStoresSingleton().userConfig(StringToolKit.map2RequestBody(map)).
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<UserConfigBean>>(LaunchNewActivity.this) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyResult<UserConfigBean> data) {
                        if (data != null) {
                            UserConfigBean bean = data.getData();
                            if (bean != null) {
                                // If the server sends no pddmall_url, the previously cached value,
                                // passed through dealNullOrEmpty, is carried over. The bean then
                                // replaces both the stored copy and MainApplication.userConfig.
                                if (TextUtils.isEmpty(bean.getPddmall_url())) {
                                    UserConfigBean spUserConfigBean = MySPUtils.getUserConfigBean();
                                    if (spUserConfigBean != null) {
                                        bean.setPddmall_url(StringToolKit.dealNullOrEmpty(spUserConfigBean.getPddmall_url()));
                                    }
                                }
                                MySPUtils.setUserConfigBean(bean);
                                MainApplication.userConfig = (bean);
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<UserConfigBean> data) {
                    }

                    @Override
                    public void onFail(Throwable t) {
                    }
                });
    }

    private void showAdvAsync() {
        // Posting to the image view defers showCachedAdv until the view's queued message runs,
        // after the current initialisation step.
        imgLaunch.post(new Runnable() {
            @Override
            public void run() {
                showCachedAdv();
            }
        });
    }

    private Timer skipTimer = null;
    private int countdownTimes = 3;

    private final int minSplashMillis = 2000;

    /**
     * All exits listed above end here. isFirst is written on every call, but finished lets only
     * the first call cancel the countdown and navigate.
     */
    private synchronized void goNext() {
        synchronized (lock) {
            SPUtils.getInstance().put("isFirst", false);
        }
        if (finished) return;
        finished = true;
        cancelCountdown();

        navigateToHome();
    }

    private void navigateToHome() {
        // Logged-in users go to the main screen. Otherwise isNeedGuide, defaulting to true,
        // chooses the guide screen over the login screen, and the launch activity is finished in
        // every case.
        if (!TextUtils.isEmpty(MainApplication.getToken())) {
            UIHelper.toMainActivity(this);
        } else if (SPUtils.getInstance().getBoolean("isNeedGuide", true)) {
            UIHelper.toGuideSettingActivity(this);
        } else {
            UIHelper.toLoginActivity(this);
        }
        finish();
    }

    /**
     * Set when the cached ad is opened, so each later onResume restarts the countdown from its
     * remaining count.
     */
    private boolean advClicked = false;
    private boolean returnedFromSettings = false;
    /**
     * Becomes true on the first goNext and is never reset.
     */
    private boolean finished = false;

    public void showCachedAdv() {
        String uUrl = SPUtils.getInstance().getString("advpath", "");
        if (TextUtils.isEmpty(uUrl)) {
            return;
        }
        AdvListBean.ListBean listBean = MySPUtils.getListBean();
        // Reports an impression (type 1) for the cached ad bean, only for logged-in users; a click
        // below reports type 2.
        if (listBean != null && !TextUtils.isEmpty(MainApplication.getToken())) {
            MainApplication.reportAdClick(listBean.getId(), StringToolKit.dealNullOrEmpty(listBean.getPosition()), 1);
        }
        ImageLoader.load(getApplicationContext(), uUrl, imgLaunch);

        imgLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking does nothing when no ad link is stored. While the web page is open,
                // onPause has stopped the countdown.
                String adv_link = SPUtils.getInstance().getString("advlink", "");
                if (!adv_link.equals("")) {
                    advClicked = true;
                    UIHelper.toWebTestActivity(LaunchNewActivity.this, adv_link);
                    if (listBean != null && !TextUtils.isEmpty(MainApplication.getToken())) {
                        MainApplication.reportAdClick(listBean.getId(), StringToolKit.dealNullOrEmpty(listBean.getPosition()), 2);
                    }
                }
            }
        });
        // Removes the root layout's background behind the ad image.
        arlBgLaunch.setBackground(null);
        tvNext.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles denied permissions in order. The first one with no rationale to show switches to
        // the settings dialog and stops. A denial that can still be asked only logs the events,
        // and the next onResume reruns startAppFlow, which shows the permission dialog again.
        for (int i = 0; i < grantResults.length; i++) {
            //人为拒绝
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //判断是否勾选禁止后不再询问
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!showRequestPermission) {
                    permissionAllowed = false;
                    showForbidDialog();
                    //权限申请被拒绝  权限-退出-权限申请被拒绝  进入权限详情框
                    return;
                }
                //权限申请被拒绝  权限-退出-权限申请被拒绝   进入权限申请框
                MobclickAgentUtils.onEvent("authority1_exit_4_1_0");
                MobclickAgentUtils.onEvent("authority3_exit_5_1_0");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the flow on the first resume and after returning from settings. Both flags are
        // reset so a later no-rationale denial can stop it again.
        if (returnedFromSettings || permissionAllowed) {
            returnedFromSettings = false;
            permissionAllowed = true;
            startAppFlow();
        }
        // The skip listener disables the label at once so a second tap cannot start a second
        // navigation.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNext.setEnabled(false);
                cancelCountdown();
                goNext();
            }
        });
        // Resuming after an ad click restarts the countdown timer, continuing from countdownTimes'
        // current value rather than 3.
        if (advClicked) {
            cancelCountdown();
            startCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden so the user is not navigated away;
        // countdownTimes keeps its value.
        cancelCountdown();
    }

    /**
     * app启动时，获取剪切板的内容
     */
    private void handleClipboardAttribution() {
        // The START_APP action is logged before any clipboard check, on every run of the flow.
        GDTAction.logAction(ActionType.START_APP); //GDTAction 激活上报
        String clipText = CopyTxtUtils.paste();
        // Only clipboard text starting with bxm_id= is used, and the prefix is stripped, so
        // bxm_id=abc sends abc.
        if (clipText.startsWith("bxm_id=")) {
            //剪切板中以bxm_id=开头的内容
            String bxm_id = clipText.replaceFirst("bxm_id=", "");
            // Without READ_PHONE_STATE it returns before clearing the clipboard, so the same text
            // is read again on a later run.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String id = "";
            // API 29+ uses the UUID from PhoneUUIDUtils. Below that it uses the IMEI from
            // PhoneUtils, then from DeviceUtils, else an empty id.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                id = PhoneUUIDUtils.getUUID();
            }else{
                if (!TextUtils.isEmpty(PhoneUtils.getIMEI())) {
                    id = PhoneUtils.getIMEI();
                } else {
                    if (!TextUtils.isEmpty(DeviceUtils.getImei())) {
                        id = DeviceUtils.getImei();
                    }
                }
            }
            // Clearing the clipboard before the request keeps the same id from being sent on the
            // next launch. The response is ignored.
            CopyTxtUtils.clearClip();
            BXMHttpManager.getApiStoresSingleton().appActivate(id, bxm_id).
                    subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new RxCallBack<MyResult<String>>(LaunchNewActivity.this) {
                        @Override
                        public void onError(MyResult<String> data) {
                        }

                        @Override
                        public void onFail(Throwable t) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(MyResult<String> data) {
                        }

                    });
        }
    }

    /**
     * Can be called repeatedly; a null skipTimer means no countdown is running.
     */
    private void cancelCountdown() {
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    /**
     * Does nothing while a timer is running. It shows the count at once, then ticks every second
     * after a one-second delay. From 3 the label reads 3, 2, 1, 0, and the fourth tick resets the
     * count to 3, cancels the task and calls goNext about four seconds after the start.
     */
    private void startCountdown() {
        if (skipTimer != null) return;
        if (skipTimer == null) {
            skipTimer = new Timer();
        }
        tvNext.setText("跳过\t\t" + countdownTimes);
        skipTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the label update is posted to the UI thread.
                if (countdownTimes > 0) {
                    countdownTimes--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvNext.setText("跳过\t\t" + countdownTimes);
                        }
                    });
                } else {
                    countdownTimes = 3;
                    cancel();
                    goNext();
                }
            }
        }, 1000, 1000);
    }
}
