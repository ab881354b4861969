/*
 * Base activity for the app's screens. onCreate first checks AppConfig.initState and relaunches
 * the app if it is not 1. It then styles the status bar, inflates the subclass layout and calls
 * the subclass hooks in a fixed order, ending with onStartLoad. It registers with EventBus and an
 * activity tracker, and onDestroy undoes both. The class also provides a waiting dialog,
 * navigation helpers that pass through TransitionManager, a camera permission flow, a fixed font
 * scale and a list of touch listeners that see every event.
 */
package norrarel.xiaoyu.router.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.baseapplication.MyApp;
import norrarel.xiaoyu.router.model.EventBean;
import norrarel.xiaoyu.router.mylistener.LifeCycleListener;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.utils.AppVersionUtil;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.PrefUtil;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.notification.NotificationUtil;
import norrarel.xiaoyu.router.utils.preference.PreferenceUtils;
import norrarel.xiaoyu.router.wiget.WaitingDialog;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建要继承这个
 */

public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener, SwipeBackActivityBase {

    /**
     * Tags the permission request so onRequestPermissionsResult handles only its own results.
     */
    private static final int REQUEST_CODE_PERMISSION = 272;

    private WaitingDialog mDialogWaiting;
    private SwipeBackActivityHelper mHelper;
    public LifeCycleListener mListener;
    public PermissionCallBack permissionCallBack;
    /**
     * onCreate sets this to true just before reading it, so every page without isXiaoYu gets the
     * status-bar styling.
     */
    private boolean isNeedStatusBar = true; //是否需要状态栏颜色

    /**
     * The dialog view is inflated once per activity, so only the message passed on that first call
     * is written into the tip text.
     */
    View view;
    GifView imageView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppConfig.initState != 1) {
            LogUtils.log("liunianprint:reInitApp");
            // If app-level initialisation is not in state 1, the app is relaunched and this
            // activity ends right after super.onCreate. Nothing below runs, including tracker and
            // EventBus registration.
            super.onCreate(null);
            AppUtils.relaunchApp();
            finish();
            return;
        }
        // Runs before super.onCreate so a subclass can set things up before the window is created.
        setInfo();
        super.onCreate(savedInstanceState);

        // Reloads the stored isHide flag, keeping the current value as the default when nothing is
        // saved.
        AppConfig.isHide = PrefUtil.getKeyBoolean("isHide_", AppConfig.isHide);
        LogUtils.log("SigInUtils.getKeyBoolean:isHide_>>" + AppConfig.isHide);
        // The matching removeActivity call is in onDestroy.
        ActivityTracker.getInstance().addActivity(BaseActivity.this);

        // Created here and used by onPostCreate and getSwipeBackLayout, so it must exist before
        // either runs.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();

        try {
            // The font is loaded once and shared through AppConfig; if loading throws, it stays
            // null and the next activity tries again.
            if (AppConfig.dinTypeface == null) {
                AppConfig.dinTypeface = Typeface.createFromAsset(getAssets(), "DINAlternateBold.ttf");
            }
        } catch (Exception e) {

        }

        // A subclass returning true from isXiaoYu skips status-bar styling, layout inflation and
        // all init hooks, and only EventBus registration below still runs.
        if (!isXiaoYu()) {

            setNeedStatusBar(true);
            if (isNeedStatusBar()) {
                // API 23 and up: translucent status bar, the app style, and on API 24+ the
                // DecorView's semi-transparent status colour set to transparent by reflection,
                // with any reflection failure ignored.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        Window window = getWindow();
                        window.setFlags(
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }

                    AppVersionUtil.applyStatusBarStyle(this);

                    if (Build.VERSION.SDK_INT >= 24) {

                        try {
                            Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                            Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                            field.setAccessible(true);
                            field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                        } catch (Exception e) {
                        }
                    }

                    StatusBarUtils.setStatusBarMode(this);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    Window window = this.getWindow();
                    //去掉半透明状态栏和导航栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    //布局延伸到状态栏
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    //允许绘制系统栏背景
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //设置状态栏颜色
                    window.setStatusBarColor(0x40000000);
                }

                StatusBarUtils.fitStatusBar(this);
            }


            int contentId = provideContentViewId();
            // A content id of 0, the getLayoutId default, means no layout, so no binding and none
            // of the init hooks or onStartLoad run.
            if (0 != contentId) {
                setContentView(contentId);
                // Views are bound before the hooks so initView and the later hooks can use the
                // injected fields.
                ButterKnife.bind(this);

                PushAgent.getInstance(this).onAppStart();

                initView();
                initViews();

                initData();

                initListener();
                initListeners();

                // onStartLoad calls onRefresh, so a page that keeps the default gets one refresh
                // right after setup.
                if (featureEnabled) {
                    onStartLoad();
                }
            }

        }

        try {
            if (isEventBus()) {
                // EventBus rejects a subscriber without @Subscribe methods; the empty message
                // method gives every subclass at least one. Any failure here is ignored.
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe-back helper needs this call after the content view exists.
        mHelper.onPostCreate();
    }

    public boolean isNeedStatusBar() {
        return isNeedStatusBar;
    }

    public void setNeedStatusBar(boolean needStatusBar) {
        isNeedStatusBar = needStatusBar;
    }


    @Override
    public void onClick(View v) {


    }

    public void setInfo() {
    }

    public boolean isXiaoYu() {
        return false;
    }

    @Subscribe
    public void message(EventBean messageEvent) {
    }

    /**
     * 页面布局；路由器版本的页面实现 getLayoutId
     */
    protected int provideContentViewId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Read both at registration and at unregistration, so an override should return the same value
     * during the whole lifetime.
     */
    public boolean isEventBus() {
        return true;
    }


    public void jumpToWebViewActivity(String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the resumed activity in a shared static field.
        MyApp.currentActivity = this;

        MobclickAgent.onResume(this);

        PreferenceUtils.refresh();
        // Clears all posted notifications once the app is in the foreground again.
        if (AppUtils.isAppForeground()) {
            NotificationUtil.getInstance().cancelAll();
        }

    }

    public void init() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        try {
            // AppConfig.afterPause runs 800 ms after each pause; if posting throws, the error is
            // ignored.
            AppConfig.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppConfig.afterPause();
                }
            }, 800);
        } catch (Exception e) {

        }

    }

    public Dialog showWaitingDialog(String message) {

        // Any dialog already showing is dismissed first, and the same dialog instance is shown
        // again below.
        hideWaitingDialog();

        if (view == null) {
            view = View.inflate(BaseActivity.this, R.layout.dialog_waiting, null);
            if (!TextUtils.isEmpty(message))
                ((TextView) view.findViewById(R.id.tvTip)).setText(message);
            imageView = (GifView) view.findViewById(R.id.loading_gif);
            imageView.setMovieResource(R.drawable.loading);
        }

        if (mDialogWaiting == null) {
            mDialogWaiting = new WaitingDialog(this, view, R.style.MyDialog);
        }

        mDialogWaiting.show();

        if (imageView.isPaused())
            imageView.setPaused(true);

        // The user can dismiss it with the back key.
        mDialogWaiting.setCancelable(true);
        return mDialogWaiting;
    }

    /**
     * Does nothing until showWaitingDialog has created the dialog.
     */
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            imageView.setPaused(false);
        }

    }


    public interface PermissionCallBack {
        void result(boolean result);
    }

    @Override
    protected void onDestroy() {

        // The dialog is dismissed and dropped before super.onDestroy so it does not outlive the
        // window.
        hideWaitingDialog();

        if (mDialogWaiting != null) {
            mDialogWaiting.cancel();
        }

        mDialogWaiting = null;

        super.onDestroy();

        ToastUtil.cancel();
        try {
            // Mirrors the registration in onCreate; the exception guard covers pages that never
            // registered.
            if (isEventBus()) {
                EventBus.getDefault().unregister(this);
            }

        } catch (Exception e) {

        }
        ActivityTracker.getInstance().removeActivity(BaseActivity.this);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    public void jumpToActivity(Class className) {
        // Unlike the Intent overload, the class overloads add the slide-in and slide-out
        // transition.
        Intent intent = new Intent(this, className);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void jumpToActivity(Class className, Bundle bundle) {
        Intent intent = new Intent(this, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void jumpToActivityAndClearTask(Class className) {
        Intent intent = new Intent(this, className);
        // Starts the target as the root of a new task and finishes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void jumpToActivityAndClearTop(Class className) {
        Intent intent = new Intent(this, className);
        // Brings an existing instance of the target to the top and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void initView() {

    }

    public void initData() {

    }

    public void initListener() {

    }

    public void initViews() {
    }

    public void initListeners() {
    }

    /**
     * 打开页面后是否自动加载（onStartLoad），页面在 initData 里关掉后自己加载
     */
    private boolean featureEnabled = true;

    public void setFeatureEnabled(boolean enabled) {
        featureEnabled = enabled;
    }

    /**
     * 页面建好后的首次加载：刷新一次
     */
    public void onStartLoad() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /**
     * These open methods only forward to jumpToActivity with the same arguments.
     */
    public void openActivity(Class<?> className) {
        jumpToActivity(className);
    }

    public void openActivity(Class<?> className, Bundle bundle) {
        jumpToActivity(className, bundle);
    }

    public void openActivityWithBundle(Class<?> className, Bundle bundle) {
        jumpToActivity(className, bundle);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Depends on mHelper from onCreate.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        mListener = listener;
    }

    /**
     * 权限处理结果
     */
    public void initPermissionForCamera(PermissionCallBack callBack) {
        // Only CAMERA is checked, but both CAMERA and WRITE_EXTERNAL_STORAGE are requested; if
        // CAMERA is already granted, the callback gets true at once.
        permissionCallBack = callBack;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求CAMERA权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        } else {
            callBack.result(true);
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the CAMERA entry, decides the outcome; other request codes or an
        // empty result are ignored.
        if (REQUEST_CODE_PERMISSION == requestCode && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    if (permissionCallBack != null) {
                        permissionCallBack.result(true);
                    }

                    break;
                case PackageManager.PERMISSION_DENIED:
                    // When the system would show a rationale, the callback gets false and CAMERA
                    // alone is requested again, so one call can report false more than once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        if (permissionCallBack != null) {
                            permissionCallBack.result(false);
                        }
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
                        break;
                    }
                    if (permissionCallBack != null) {
                        permissionCallBack.result(false);
                    }
                    // No further request is made; a short toast is shown instead.
                    Toast.makeText(this, "\u6743\u9650\u88ab\u7981\u7528\uff0c\u8bf7\u5728\u6743\u9650\u7ba1\u7406\u4fee\u6539", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * fontScale 恒为1
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // On every call a default Configuration, with fontScale 1, is applied to the shared
        // Resources, so the system font-size setting does not scale this app's text.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    public interface TouchListener {
        boolean handleTouch(MotionEvent ev);
    }

    /**
     * Each listener sees every touch before normal dispatch; its return value is ignored, so it
     * cannot consume the event.
     */
    private ArrayList<TouchListener> onTouchListeners = new ArrayList<>(10);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchListener listener : onTouchListeners) {
            listener.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(TouchListener listener) {
        // Null entries and repeat registrations are ignored.
        if (listener != null && !onTouchListeners.contains(listener)) {
            onTouchListeners.add(listener);
        }
    }

    public void unregisterMyOnTouchListener(TouchListener listener) {
        if (listener != null && onTouchListeners.contains(listener)) {
            onTouchListeners.remove(listener);
        }
    }

    @Override
    public void finish() {
        // TransitionManager is told before the activity actually finishes.
        TransitionManager.getInstance().onFinish(this);
        super.finish();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The jump helpers' startActivity calls reach this method, so TransitionManager can cancel
        // any of them by returning true.
        if (TransitionManager.getInstance().interceptStart(this, intent)) {
            return;
        }

        super.startActivityForResult(intent, requestCode, options);
    }
}
