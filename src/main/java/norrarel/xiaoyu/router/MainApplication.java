/*
 * Holds app-wide state in static fields and sets up downloads, install and cancel receivers, user
 * data and chat listening in onCreate. User data comes from stored preferences, and the getters
 * reload it when the cache is null. uid and token are static copies taken at startup, while getUid
 * and getToken recompute them. Statistics calls run on RxJava io threads and ignore their results.
 * downloadApk uses the app id both as the notification id and as the key of the downloads map,
 * which is what lets the cancel receiver find the task.
 */
package norrarel.xiaoyu.router;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.selmedex.nativesdk.util.CancelNoticeReceiver;
import com.selmedex.nativesdk.util.InstallReceiver;

import io.objectbox.BoxStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.NotificationUtils;
import norrarel.xiaoyu.router.common.utils.SoundPlayer;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.BoxStoreFactory;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;

import okhttp3.RequestBody;

/**
 * 应用全局状态：登录信息、用户配置、按 uid 划分的 BoxStore、服务端开关和广告统计
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate; null before the application object is created.
     */
    public static MainApplication appInstance;
    public static Context appContext;

    public static UserConfigBean userConfig;
    public static UserInfoBean userInfo;
    public static String uid = "";
    /**
     * Copied once in onCreate; getToken reads the current stored user instead.
     */
    public static String token = "";
    /**
     * Cached store; getBoxStore rebuilds it when it is null or closed.
     */
    public static BoxStore boxStore;

    /** open/appManage 的开关：关闭时隐藏钱包、邀请等 */
    public static boolean configEnabled;
    /** 关闭时信息流里的广告位换成新闻 */
    public static boolean adEnabled = true;
    public static boolean dspEnabled = true;
    /** 腾讯广告 SDK 初始化完成后才参与奖励视频的随机选择 */
    public static boolean tmsdkInitialized;
    /** 群聊、私聊页面是否在后台，后台时来消息发通知 */
    public static boolean groupChatPaused = true;
    public static boolean personChatPaused = true;
    public static boolean isJumpNews;
    /** 聊天敏感词，命中的消息不显示原文 */
    public static Map<String, Object> sensitiveStrings;
    public static int isNew;
    public static int firstTaskFlag;
    /** 绑定手机号时去认证后回来，需要重新获取验证码 */
    public static boolean bindPhonePending;
    public static boolean skipNextChatReload;
    public static boolean showWelfareClub;
    public static boolean unusedFlagR;
    /** 上次获取短信验证码的时间 */
    public static long lastSmsCodeTime;

    /**
     * Process-wide counter shared by all threads.
     */
    private static final AtomicInteger sequence = new AtomicInteger();
    /** 通知 id -> 下载任务 id */
    private final SparseIntArray downloads = new SparseIntArray();
    private final SoundPlayer soundPlayer = new SoundPlayer();

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        appContext = getApplicationContext();
        Utils.init(this);
        FileDownloader.setup(this);
        // 点击下载完成的通知安装，点击下载中的通知取消下载
        InstallReceiver.listeners.put(getPackageName(), path -> AppUtils.installApp(path));
        CancelNoticeReceiver.listeners.put(getPackageName(), id -> {
            // An id that was never registered gives task id 0 from SparseIntArray.get.
            FileDownloader.getImpl().pause(downloads.get(id));
            NotificationUtils.cancleNotification(id);
        });
        // Loaded before uid and token, because getUid and getToken read the cached user info.
        userInfo = MySPUtils.getUserInfoBean();
        userConfig = MySPUtils.getUserConfigBean();
        uid = getUid();
        token = getToken();
        norrarel.xiaoyu.router.ui.chat.ChatMessageListener.start(this);
        // 旧版页面（base.BaseActivity）见到 AppConfig 已初始化才继续，否则会重启应用
        norrarel.xiaoyu.router.base.AppConfig.init();
    }

    public static UserConfigBean getUserConfig() {
        // Loaded only while the cache is null, so later stored changes appear only after
        // userConfig is reassigned or set to null.
        if (userConfig == null) {
            userConfig = MySPUtils.getUserConfigBean();
        }
        return userConfig;
    }

    public static UserInfoBean getUserInfo() {
        // The same caching applies: a new login shows up here only after userInfo is reassigned or
        // set to null.
        if (userInfo == null) {
            userInfo = MySPUtils.getUserInfoBean();
        }
        return userInfo;
    }

    private static UserInfoBean.User loginUser() {
        UserInfoBean info = getUserInfo();
        // Missing info or user gives an empty User, so the getters below never call a method on
        // null.
        return info == null || info.getUser() == null ? new UserInfoBean.User() : info.getUser();
    }

    public static String getUid() {
        return StringToolKit.dealNullOrEmpty(loginUser().getUid());
    }

    public static String getToken() {
        return StringToolKit.dealNullOrEmpty(loginUser().getToken());
    }

    public static String getNickname() {
        return StringToolKit.dealNullOrEmpty(loginUser().getNickname());
    }

    public static String getAvatar() {
        return StringToolKit.dealNullOrEmpty(loginUser().getAvatar());
    }

    public static String getMobile() {
        return StringToolKit.dealNullOrEmpty(loginUser().getMobile());
    }

    /**
     * 当前用户的 BoxStore，未登录时用 "guest"
     */
    public static BoxStore getBoxStore() {
        // The name is fixed when the store is built, so after a user switch the old store stays in
        // use until it is closed or boxStore is reset.
        if (boxStore == null || boxStore.isClosed()) {
            // For example, uid "1024" opens a store named "1024", and a logged-out state opens
            // "guest".
            String name = TextUtils.isEmpty(getUid()) ? "guest" : getUid();
            boxStore = BoxStoreFactory.createBoxStore().name(name).androidContext(appInstance).build();
        }
        return boxStore;
    }

    /**
     * 广告统计，type 1 展示，2 点击
     */
    public static void reportAdClick(Object id, String position, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("position", position);
        map.put("type", type);
        // The map goes through body and then into report, which subscribes with no-op handlers, so
        // failures are silent.
        report(HttpManager.getApiStoresSingleton().stat(body(map)));
    }

    /**
     * 按新闻 nid 统计的广告位
     */
    public static void reportAdClickById(String id, String position, int type) {
        Map<String, Object> map = new HashMap<>();
        // Same request as reportAdClick, but the id is sent under the key nid.
        map.put("nid", id);
        map.put("position", position);
        map.put("type", type);
        report(HttpManager.getApiStoresSingleton().stat(body(map)));
    }

    /**
     * 福利统计，type 1 展示，2 点击
     */
    public static void reportWelfareStat(int id, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        report(HttpManager.getApiStoresSingleton().welfareStat(body(map)));
    }

    private static RequestBody body(Map<String, Object> map) {
        // The map passes through StringToolKit.MapSercet before it becomes a request body.
        return StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));
    }

    private static void report(io.reactivex.Observable<MyResult<String>> call) {
        // The request runs on an io thread and is delivered on the main thread; every outcome is
        // ignored.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<String>>(appInstance) {
            @Override
            public void onSuccess(MyResult<String> result) {
            }

            @Override
            public void onError(MyResult<String> result) {
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public static int nextSequence() {
        // The first call returns 1, and concurrent calls never get the same value.
        return sequence.incrementAndGet();
    }

    /**
     * 下载 apk，通知栏显示进度，下载完成后点击通知安装
     */
    public void downloadApk(final int appId, String url) {
        // The file is named after appId, so downloading the same appId again writes to the same
        // path.
        final String path = new File(getExternalFilesDir(null), appId + ".apk").getAbsolutePath();
        final String title = getString(R.string.app_name);
        int taskId = FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Byte counts are passed as progress and max, so the bar shows the true fraction.
                notifyProgress(title, "正在下载", soFarBytes, totalBytes, false);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // 100 of 100 with finish set marks the notification as complete and points it at
                // path for installing.
                notifyProgress(title, "下载完成，点击安装", 100, 100, true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // The progress notification is removed with the same appId it was shown under.
                NotificationUtils.cancleNotification(appId);
                ToastUtils.showShort("下载失败");
            }

            private void notifyProgress(String title, String content, int progress, int max, boolean finish) {
                // On Android O and later notifications need a channel, so the "download" channel
                // is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationUtils.showNotification(title, content, appId, "download", progress, max, finish, path);
                } else {
                    NotificationUtils.showOldNotification(title, content, appId, progress, max, finish, path);
                }
            }
        }).start();
        // Registered after start so the cancel receiver can pause this task through its
        // notification id.
        downloads.put(appId, taskId);
    }

    public void playSoundAndVibrate(int rawRes, boolean tone, boolean vibrate) {
        if (tone) {
            soundPlayer.play(this, rawRes, false);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A fixed 200 ms buzz; nothing happens when the vibrator service is unavailable.
                vibrator.vibrate(200);
            }
        }
    }
}
