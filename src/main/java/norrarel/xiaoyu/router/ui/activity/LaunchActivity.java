/*
 * Splash screen that asks for permissions, fetches launch settings from the server's appManage
 * endpoint, may show a cached launch ad with a three-second skip countdown, and then moves on to
 * the next screen. Control runs from checkPermissions through a handler message to initView and
 * loadAppManage. On success the image setup is posted to imgLaunch. setLaunchBitmap then either
 * starts the countdown runnable r or calls toNext at once. toNext either goes straight to main or
 * login, or first binds EmulatorCheckService. The flags requestAllowed, requestPending, mIsResume
 * and mCount are shared by the request callbacks, onPause and onResume, so an interrupted request
 * or countdown starts again when the activity resumes.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.a.a;
import com.google.gson.Gson;
import com.snail.antifake.jni.EmulatorCheckService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.http.api.ApiClient;
import norrarel.xiaoyu.router.http.subscriber.ApiSubscriber;
import norrarel.xiaoyu.router.http.subscriber.RequestHelper;
import norrarel.xiaoyu.router.http.exception.ApiException;
import norrarel.xiaoyu.router.http.retrofit.HttpParams;
import norrarel.xiaoyu.router.model.AdvLinkBean;
import norrarel.xiaoyu.router.model.LaunchBaseBean;
import norrarel.xiaoyu.router.mylistener.DialogCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.uifor3version.activity.SexActivity;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.LayoutUtils;
import norrarel.xiaoyu.router.utils.PermissionChecker;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.adv.PreferenceUtils;

public class LaunchActivity extends RxFragmentActivity {

    @BindView(R.id.img_launch)
    ImageView imgLaunch;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_mmm)
    TextView tv_mmm;
    @BindView(R.id.adv_item)
    AutoRelativeLayout advItem;
    @BindView(R.id.arl_bg_launch)
    AutoRelativeLayout arlBgLaunch;

    /**
     * Seconds left in the skip countdown. r lowers it once per second from 3, and 0 means the
     * countdown has ended; onResume and the ad click both check for that.
     */
    int mCount = 3;
    /**
     * 是否检测到模拟器
     */
    boolean mIsEmulator = false;
    /**
     * Error dialog from a failed appManage request. It is kept so repeated errors reuse one
     * dialog, and retry clears it.
     */
    Dialog dialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        // Published statically while the splash is alive; startTargetActivity clears it again
        // before finishing.
        AppConfig.launchActivity = LaunchActivity.this;
        ButterKnife.bind(this);
        //请求权限
        checkPermissions();
    }

    private void checkPermissions() {
        AppConfig.init();
        LogUtils.log("toNext::::handler onCreate ");
        PreferenceUtils.setPageType(1);
        // The typeface is loaded from assets once and then shared through AppConfig.
        if (AppConfig.dinTypeface == null)
            AppConfig.dinTypeface = Typeface.createFromAsset(getAssets(), "DINAlternateBold.ttf");
        // When permissions are missing the flow stops here. It resumes only when onActivityResult
        // receives request code 123, which sends the same handler message.
        if (!PermissionChecker.getInstance().checkPermissions(this, AppConfig.permissions,
                "存储", "读写文件", "读取本机识别码")) {
            return;
        }
        handler.sendEmptyMessage(1);
    }

    public void initView() {
        LogUtils.log("toNext::::initView  in");
        LogUtils.log("permissions:请求权限！initView");
        loadAppManage();
    }


    /**
     * 设备权限信息
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//权限处理
        // Only logs; the permission flow carries on through onActivityResult, not here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("permissions:请求权限！checkPermissions onRequestPermissionsResult");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("permissions:请求权限！checkPermissions onActivityResult");
        if (requestCode == 123) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Every message, whatever its what value, leads to initView and so to a new appManage request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.log("toNext::::handler initView ");
            initView();
        }
    };

    /**
     * The target is replaced by SexActivity whenever isHide is false and the 'userGuideSex'
     * preference is unset or true. The logged 'GUIDEList' value has no effect on that choice.
     */
    public void startTargetActivity(Class target) {
        Intent intent;
        if (!AppConfig.isHide && PrefUtil.getBoolean("userGuideSex", true)) {
            LogUtils.log("toNext::::GUIDEList:" + SpUtils.getBoolean("GUIDEList", true, this));
            intent = new Intent(this, SexActivity.class);
        } else {
            intent = new Intent(this, target);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Cleared before finish so the static reference no longer points at this finishing
        // activity.
        AppConfig.launchActivity = null;
        finish();
    }

    /**
     * True before the first resume and after a failed request, so onResume skips its restart logic
     * at those times; other resumes restart the request or the countdown.
     */
    boolean mIsResume = true;
    /**
     * requestAllowed lets only one appManage call run at a time; requestPending is true while that
     * call has not yet reported.
     */
    boolean requestAllowed = true;
    boolean requestPending = false;

    @Override
    public void onResume() {
        super.onResume();
        if (mIsResume) {
            mIsResume = false;
        } else if (!mIsEmulator) {
            LogUtils.log("toNext::::onResume initView");
            // A request cut off by a pause left requestAllowed true, so it is sent again.
            if (requestAllowed) {
                loadAppManage();
            } else {
                // If the countdown ended while away, leave at once; otherwise resume it. Posting r
                // runs a tick right away, e.g. with 2 left when the ad was opened, the label reads
                // 1 just after returning.
                if (mCount == 0) {
                    tvNext.setText("跳过\t\t" + mCount);
                    LogUtils.log("toNext::::onResume");
                    toNext();
                } else {
                    LogUtils.log("toNext::::onResume post ");
                    handler.post(r);
                }
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The request is bound to ActivityEvent.PAUSE below, so one still in flight ends here
        // unreported. Reopening requestAllowed lets the next onResume send it again.
        if (requestPending) {
            requestPending = false;
            requestAllowed = true;
        }
        MobclickAgent.onPause(this);
    }


    public void loadAppManage() {
        // The retry button, or a pause while the request is running, sets requestAllowed back to
        // true.
        if (!requestAllowed) return;
        requestAllowed = false;
        requestPending = true;
        // The stored access token is the only parameter; HttpParams.buildParams turns it into the
        // final request map.
        Map params = new HashMap<>();
        params.put("access_token", SpUtils.getString("access_token", this));

        Map map = HttpParams.buildParams(params);
        ApiSubscriber subscriber = new ApiSubscriber("appManage") {
            @Override
            protected void onSuccess(Object data) {
                requestPending = false;
                mIsResume = false;
                // The shared AppConfig.launchBean is created once and then filled from each
                // successful response.
                LaunchBaseBean base = new Gson().fromJson(data.toString(), LaunchBaseBean.class);
                if (AppConfig.launchBean == null) AppConfig.launchBean = new LaunchBaseBean();
                AppConfig.launchBean.setBean(base);
                // Status 1 clears isHide, and any other value sets it. When set, toNext skips the
                // emulator check and startTargetActivity skips the sex guide. The value is
                // persisted under 'isHide_'.
                if (base.getStatus() == 1) {
                    AppConfig.isHide = false;
                } else {
                    AppConfig.isHide = true;
                }
                PrefUtil.putBoolean("isHide_", AppConfig.isHide);

                scheduleBitmapSetup();
            }

            @Override
            protected void onError(ApiException ex) {
                requestPending = false;
                if (LaunchActivity.this == null || LaunchActivity.this.isFinishing()) {
                    return;
                }
                // An empty message shows no dialog. Otherwise one non-cancelable dialog is built
                // on the first error and shown only if not already showing.
                if (!TextUtils.isEmpty(ex.getMsg())) {
                    if (dialog == null)
                        dialog = new AlertDialog.Builder(LaunchActivity.this)
                                .setTitle("温馨提示").setMessage(ex.getMsg())
                                .setNegativeButton("重试", (dialogInterface, i) -> retry(dialogInterface, i))
                                .setCancelable(false)
                                .create();
                    if (!dialog.isShowing())
                        dialog.show();
                }
                // Makes the next onResume skip its restart branch, leaving the retry to the dialog
                // button.
                mIsResume = true;
            }

            // Reopens requestAllowed and drops the dialog so a later error builds a fresh one. It
            // then re-enters the flow through the handler, which calls initView and loadAppManage.
            private void retry(DialogInterface dialogInterface, int i) {
                requestAllowed = true;
                if (dialog != null) dialog.cancel();
                dialog = null;
                mIsResume = false;
                LogUtils.log("toNext::::handler onError ");
                handler.sendEmptyMessage(1);
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {

            }

        };
        // The call ends at the PAUSE lifecycle event; onPause undoes the flags that this would
        // otherwise leave set.
        RequestHelper.bindLifecycle(ApiClient.getInstance().appManage(map), this, ActivityEvent.PAUSE).subscribe(subscriber);
    }


    private void scheduleBitmapSetup() {
        // Runs the setup through the image view's own queue, on the thread that owns the view.
        imgLaunch.post(() -> applyLaunchImage());
    }

    private void applyLaunchImage() {
        // A nonzero saved height (key spelled 'imgLaunchHeigth') overrides the layout height; 0
        // means none was saved and the layout's own height is kept.
        int height = PrefUtil.getInt("imgLaunchHeigth", 0);
        if (height != 0) {
            ViewGroup.LayoutParams params = imgLaunch.getLayoutParams();
            params.height = height;
            imgLaunch.setLayoutParams(params);
        }
        setLaunchBitmap();
        LayoutUtils.getInstance().saveImageSize(imgLaunch.getWidth(), imgLaunch.getHeight());
    }


    /**
     * Set only while toNext runs; together with synchronized, it blocks a nested call during that
     * time.
     */
    boolean flag = false;

    private synchronized void toNext() {
        if (flag) return;
        flag = true;
        LogUtils.log("toNext::::");
        // Stops the countdown so r cannot trigger a second toNext after a skip or resume.
        handler.removeCallbacks(r);
        // Hidden mode navigates directly. Otherwise the emulator check runs first, and
        // mServerConnection continues the navigation once the service binds.
        if (AppConfig.isHide) {
            goToMainOrLogin();
        } else {
            Intent intent = new Intent(this, EmulatorCheckService.class);
            bindService(intent, mServerConnection, Context.BIND_AUTO_CREATE);
        }
        flag = false;
    }

    private void goToMainOrLogin() {
        // Login state from PrefUtil picks MainActivity or LoginActivity; either one is still
        // subject to the sex-guide redirect in startTargetActivity.
        if (PrefUtil.isLogin()) {
            startTargetActivity(MainActivity.class);
        } else {
            startTargetActivity(LoginActivity.class);
        }
    }

    /**
     * Countdown tick. From 3, ticks one second apart show 2, 1 and 0, and the tick that reaches 0
     * calls toNext instead of posting itself again.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            mCount--;
            tvNext.setText("跳过\t\t" + mCount);

            if (mCount == 0) {
                LogUtils.log("toNext::::runnable");
                toNext();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };


    final ServiceConnection mServerConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped by a.a_2.a, and its a() result becomes mIsEmulator. A null
            // wrapper skips the check and navigates as usual.
            a iEmulatorDetector = a.a_2.a(service);
            if (iEmulatorDetector != null) {
                try {
                    mIsEmulator = iEmulatorDetector.a();
                    unbindService(this);
                } catch (RemoteException e) {
                    LogUtils.log("e:" + e.getMessage());
                    mIsEmulator = false;
                }
                // On an emulator the user is only told, and the activity finishes on confirm.
                // Returning here means no main or login screen opens.
                if (mIsEmulator) {//模拟器弹提示
                    DialogUtils.showTipDialog(LaunchActivity.this, "温馨提示", "系统检测到你正在使用模拟器，请使用手机体验！", "我知道了", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            }
            goToMainOrLogin();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Ad details parsed in setLaunchBitmap; they stay null when none were saved, and then image
     * clicks do nothing.
     */
    AdvLinkBean.ListBean advBean = null;

    @OnClick({R.id.img_launch, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_launch:
                if (advBean == null)
                    return;
                // Pauses the countdown; onResume restarts it when the user comes back from the ad
                // page.
                handler.removeCallbacks(r);
                PreferenceUtils.reportAdClick(advBean.getId(), advBean.getTitle(), "" + advBean.getAtype(), advBean.getPosition());
                // The click is reported before this check, so it counts even when no page opens.
                // mCount is 0 only once the last tick has called toNext.
                if (mCount == 0)
                    break;
                WebViewActivity.start(LaunchActivity.this, advBean.getLink());
                break;
            case R.id.tv_next:
                LogUtils.log("toNext::::onViewClicked");
                EventTracker.onEvent(AppConfig.getContext(), "new_launcherad_skip");
                // Skipping uses the same toNext path as the end of the countdown.
                toNext();
                break;
        }
    }

    /**
     * 设置可缩放的背景图为指定View的背景
     *
     * @param activity 当前Activity
     * @param v        要设置背景的View（未被加载）
     * @param resId    原始图片资源
     */
    public static void setScaledBackground(final Activity activity, final View v, int resId) {
        Point screenSize = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Bitmap originBmp = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (originBmp == null) {
            return;
        }
        // Height for the screen width at the image's own aspect ratio, e.g. a 1080×1920 image on a
        // 720-pixel-wide screen gives round(1920×720/1080) = 1280.
        int realHeight = Math.round(originBmp.getHeight() * screenSize.x * 1.0f / originBmp.getWidth());

        //对图片进行宽度适配的缩放
        final Bitmap scaledBmp = Bitmap.createScaledBitmap(originBmp, screenSize.x, realHeight, false);
        // The listener stays registered and fires before every draw. After the first pass recycles
        // scaledBmp, the isRecycled check makes later passes do nothing.
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //如果图片已被释放，则跳过
                if (scaledBmp.isRecycled()) {
                    return true;
                }

                /*
                 * 得到容器的高度，并纵向对图片进行居中裁切。
                 */
                int viewHeight = v.getMeasuredHeight();
                // Half of the extra height is cut from top and bottom, e.g. a 1280-pixel bitmap in
                // a 1200-pixel view loses 40 from each side, leaving a 1200-pixel crop.
                int paddingVertical = (scaledBmp.getHeight() - viewHeight) / 2;
                Bitmap processedBmp = Bitmap.createBitmap(scaledBmp, 0,
                        paddingVertical, scaledBmp.getWidth(), scaledBmp.getHeight() - paddingVertical * 2);

                //如果裁剪区域与原bitmap不同，则对原bitmap进行释放。
                if (!processedBmp.equals(scaledBmp)) {
                    scaledBmp.recycle();
                    System.gc();
                }

                //加载到容器中
                v.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), processedBmp));
                return true;
            }
        });
    }

    public void setLaunchBitmap() {
        LogUtils.log("toNext::::setBitmap");
        // 'launch_adv' holds the cached image file path and 'launch_adv_bean' the ad details as
        // JSON.
        String launch = PrefUtil.getString("launch_adv", "");
        String json = PrefUtil.getString("launch_adv_bean", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            advBean = gson.fromJson(json, AdvLinkBean.ListBean.class);
        }
        // No cached image means no ad and no countdown; the flow moves on at once.
        if (TextUtils.isEmpty(launch)) {
            LogUtils.log("toNext::::setBitmap isEmpty");
            toNext();
            return;
        }
        Bitmap bitmap = null;
        try {
            // A missing file also goes straight to toNext.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(launch));
        } catch (FileNotFoundException e) {
            LogUtils.log("toNext::::setBitmap  FileNotFoundException");
            toNext();
            LogUtils.log("e:" + e.getMessage());
            return;
        }

        try {
            // In debug mode the image's declared size and the screen size are shown with their
            // width/height ratios. Any exception here, such as from parsing those sizes, is only
            // logged.
            if (AppConfig.debugMode) {
                tv_mmm.setVisibility(View.VISIBLE);
                float f1 = Float.valueOf(advBean.getWidth()) / Float.valueOf(advBean.getHeight());
                float f2 = Float.valueOf(ScreenUtils.getScreenWidth()) / Float.valueOf(ScreenUtils.getScreenHeight());
                tv_mmm.setText("图片  Width:" + advBean.getWidth() + " Heigh:" + advBean.getHeight() + " 宽高比：" + f1
                        + "\n屏幕 w：" + ScreenUtils.getScreenWidth() + "  h:" + ScreenUtils.getScreenHeight() + " 宽高比：" + f2);
            } else
                tv_mmm.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.log("e:" + e.getMessage());
        }

        try {
            // An ad show is reported only when the ad details carry an id.
            if (advBean != null && advBean.getId() != null)
                PreferenceUtils.reportAdShow(advBean.getId(), advBean.getTitle(), "" + advBean.getAtype(), advBean.getPosition());
        } catch (Exception e) {
            LogUtils.log("e:" + e.getMessage());
        }
        // Shows the ad, removes the plain launch background and reveals the skip label at the
        // current count, then schedules the first tick one second later.
        imgLaunch.setImageBitmap(bitmap);
        arlBgLaunch.setBackground(null);
        advItem.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("跳过\t\t" + mCount);
        LogUtils.log("toNext::::跳过");
        handler.postDelayed(r, 1000);
    }
}
