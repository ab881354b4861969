/*
 * Global state for older pages: the init marker and main-thread handler, fonts and flags, and a
 * pushed message saved until a page can handle it. init must run at startup because BaseActivity
 * checks initState. Push clicks go through handleClick, which either opens the link in the page on
 * screen or launches the app and records the bean.
 */
package norrarel.xiaoyu.router.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import norrarel.xiaoyu.router.baseapplication.MyApp;
import norrarel.xiaoyu.router.model.PushBean;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.utils.SpUtils;

/**
 * 旧版页面共用的全局状态：初始化标记、主线程 Handler、字体、开关和待处理的推送
 */
public class AppConfig {
    /**
     * init() 之后为 1，BaseActivity 见到其他值会重启应用
     */
    public static int initState = 0;
    /**
     * Null until init runs.
     */
    public static Handler handler;
    public static Typeface dinTypeface;
    public static boolean isHide;
    public static boolean isDebug;
    /**
     * 钱包入口关闭时，动态里去钱包的条目点了不响应
     */
    public static boolean walletDisabled;

    /**
     * 应用未在运行时收到的推送，先记下
     */
    public static boolean pendingPush;
    public static PushBean pendingPushBean;

    public static Context getContext() {
        // Depends on Utils.init, which MainApplication.onCreate calls before AppConfig.init.
        return Utils.getApp();
    }

    /**
     * 应用启动时调用一次
     */
    public static void init() {
        handler = new Handler(Looper.getMainLooper());
        // The handler is assigned before the flag, so a page that sees initState 1 also finds a
        // handler.
        initState = 1;
    }

    public static String getUid() {
        // Read directly from preferences under "user_uid", separately from MainApplication.getUid.
        return SpUtils.getString("user_uid", "", getContext());
    }

    /**
     * 页面暂停后调用：应用已不在前台时，当前页面不再算作显示中的页面
     */
    public static void afterPause() {
        // Only a background app clears the current page; moving between pages inside the app keeps
        // it.
        if (!AppUtils.isAppForeground()) {
            MyApp.currentActivity = null;
        }
    }

    /**
     * 打开推送带的链接
     */
    public static void handlePush(Activity activity, PushBean bean) {
        // A null bean or an empty link is ignored.
        if (bean == null || TextUtils.isEmpty(bean.getLink())) {
            return;
        }
        WebViewActivity.start(activity, bean.getLink());
    }

    /**
     * 通知被点击：有显示中的页面就由它打开推送，否则启动应用并记下推送
     */
    public static void handleClick(Context context, PushBean bean) {
        Activity current = MyApp.currentActivity;
        // A page that is finishing counts as no page.
        if (current != null && !current.isFinishing()) {
            handlePush(current, bean);
        } else {
            AppUtils.launchApp(context.getPackageName());
            // The bean is only stored here; this method never clears pendingPush or
            // pendingPushBean.
            pendingPush = true;
            pendingPushBean = bean;
        }
    }
}
