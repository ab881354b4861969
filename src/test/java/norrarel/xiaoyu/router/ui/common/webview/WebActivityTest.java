package norrarel.xiaoyu.router.ui.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.HuoDongShareDialog;
import norrarel.xiaoyu.router.common.widget.dialog.JsRewardDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsTalkDetailActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.workmomey.activity.TryPlayListActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.WebFeedBackActivity;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;

import java.lang.reflect.Field;
import java.time.Duration;

import server.AdApi;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String pages;
    private Activity start;

    @Before
    public void setUp() {
        AppFlow.fresh();
        AppFlow.signIn("o-web", "小鱼");
        // 启动页取到用户配置（各个网页的地址），再去主页面
        start = AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        AppFlow.await("the user config", () -> MainApplication.getUserConfig() != null);
        while (AppFlow.nextStarted() != null) {
            // the main screen the start asked for
        }
        pages = LocalServer.start().url("files") + "page/";
    }

    /** Opens a page the way the app's callers do and returns the screen with its WebView. */
    private WebActivity open(String url, int type) {
        UIHelper.toWebTestActivity(start, url, type);
        return (WebActivity) AppFlow.follow();
    }

    private static WebView webView(WebActivity screen) {
        return (WebView) screen.fl_web.getChildAt(0);
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent next = AppFlow.nextStarted();
        assertNotNull("nothing was started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void thePageButtonsOpenTheScreensTheyName() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebView web = webView(screen);
        assertEquals(pages + "bridge.html", shadowOf(web).getLastLoadedUrl());
        WebPage page = new WebPage(pages + "bridge.html");

        assertNull(page.tap(web, "openweb"));
        assertEquals(pages + "offerwall.html", started(WebActivity.class).getStringExtra("url"));
        assertNull(page.tap(web, "cash"));
        Intent exchange = started(WebActivity.class);
        assertEquals(MainApplication.getUserConfig().getExchange_url(), exchange.getStringExtra("url"));
        assertEquals(1, exchange.getIntExtra("type", -1));
        assertNull(page.tap(web, "friends"));
        assertEquals(pages + "invite.html", started(WebInviteNewActivity.class).getStringExtra("url"));
        assertNull(page.tap(web, "task"));
        assertEquals(MainActivity.TAB_TASK, started(MainActivity.class).getIntExtra("position", -1));
        assertNull(page.tap(web, "wallet"));
        started(MyWalletActivity.class);
        assertNull(page.tap(web, "feedback"));
        assertEquals(MainApplication.getUserConfig().getFeedback_add(), started(WebFeedBackActivity.class).getStringExtra("url"));
        assertNull(page.tap(web, "comment"));
        assertEquals(12, started(NewsTalkDetailActivity.class).getIntExtra("id", 0));

        assertNull(page.tap(web, "address"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(page.tap(web, "toast"));
        assertEquals("已签到", AppFlow.lastToast());

        assertNull(page.tap(web, "close"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePageShowsRewardAndShareDialogs() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebView web = webView(screen);
        WebPage page = new WebPage(pages + "bridge.html");

        assertNull(page.tap(web, "reward"));
        AppFlow.await("the reward dialog", () -> ShadowDialog.getLatestDialog() instanceof JsRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("阅读奖励", ((TextView) reward.findViewById(R.id.title)).getText().toString());
        assertEquals("今日热点", ((TextView) reward.findViewById(R.id.newstitle)).getText().toString());
        // 奖励框里推荐的新闻计一次展示
        AppFlow.await("the news slot's show to be counted", () -> AdApi.stats.contains("101,711,1"));

        assertNull(page.tap(web, "disciple"));
        AppFlow.await("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof HuoDongShareDialog);
    }

    @Test
    public void theChatPageOpensNewsAndTryPlayAndRemindsAtMostEveryTenSeconds() throws Exception {
        AppFlow.assumeObjectBox();
        WebActivity screen = open(pages + "chat.html", 2);
        WebView web = webView(screen);
        WebPage page = new WebPage(pages + "chat.html");

        assertNull(page.tap(web, "news"));
        assertEquals(MainActivity.TAB_NEWS, started(MainActivity.class).getIntExtra("position", -1));
        assertTrue(MainApplication.isJumpNews);
        assertNull(page.tap(web, "tryplay"));
        assertEquals("1", started(TryPlayListActivity.class).getStringExtra("url"));

        // 没绑定手机号不能提醒；10 秒内再点只提示稍后
        assertNull(page.tap(web, "remind"));
        assertEquals("未绑定手机号", AppFlow.lastToast());
        assertNull(page.tap(web, "remind"));
        assertEquals("请10秒后再提醒", AppFlow.lastToast());
    }

    @Test
    public void theOfferWallDownloadsTheGameAndInstallsIt() throws Exception {
        WebActivity screen = open(pages + "offerwall.html", 0);
        WebView web = webView(screen);
        WebPage page = new WebPage(pages + "offerwall.html");
        assertNull(page.tap(web, "page"));
        assertEquals("下载试玩", screen.tv_start_download.getText().toString());
        assertTrue(screen.tv_start_download.isShown());

        serveDownloads();
        screen.tv_start_download.performClick();
        // FileDownloader 在主线程上每 10 ms 汇报一次
        AppFlow.await("the download", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "立即试玩".equals(screen.tv_start_download.getText().toString());
        });
        Intent install = AppFlow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://norrarel.xiaoyu.router.fileprovider/downloads/game.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * The downloader service for this test's app. It runs in the app's process here, so the progress
     * flow goes back to the app's side, as in a process of its own; and FileDownloader keeps its
     * connection in a static, so the one to an earlier test's app is dropped, as that app's end would.
     */
    private static void serveDownloads() throws Exception {
        AppFlow.serve(FileDownloadService.SeparateProcessService.class);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
        handler.setAccessible(true);
        if (FileDownloadServiceProxy.getImpl().isConnected()) {
            ((ServiceConnection) handler.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(
                    new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class));
        }
    }

    private static Notification awaitNotification(String what, String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        AppFlow.await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (text.equals(shadowOf(n).getContentText().toString())) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aDownloadFromThePageShowsItsProgressAndATapOnTheFinishedNoticeInstalls() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        serveDownloads();
        shadowOf(webView(screen)).getDownloadListener().onDownloadStart(LocalServer.start().url("files") + "apk/game.apk",
                "", "", "application/vnd.android.package-archive", 173);

        Notification done = awaitNotification("the finished download", "下载完成，点击安装");
        done.contentIntent.send();
        Intent[] started = new Intent[1];
        AppFlow.await("the installer", () -> (started[0] = AppFlow.nextStarted()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().startsWith("content://norrarel.xiaoyu.router.utilcode.fileprovider/"));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadDropsItsNoticeAndSaysSo() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        serveDownloads();
        shadowOf(webView(screen)).getDownloadListener().onDownloadStart(LocalServer.start().url("files") + "gone/game.apk",
                "", "", "application/vnd.android.package-archive", 0);

        AppFlow.await("the download to fail", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "下载失败".equals(AppFlow.lastToast());
        });
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aShareCountsOnlyWhenTheUserComesBackAfterThreeSeconds() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebView web = webView(screen);
        WebPage page = new WebPage(pages + "bridge.html");
        assertNull(page.tap(web, "share"));
        AppFlow.await("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();

        // 马上回来：不算分享
        share.findViewById(R.id.ll_wx).performClick();
        AppFlow.await("the share to come back", () -> true);
        assertEquals("开始分享!", AppFlow.lastToast());
        assertTrue(share.isShowing());
        assertEquals(pages + "bridge.html", shadowOf(web).getLastLoadedUrl());

        // 在微信里待了 3 秒多：分享成功，页面去提现
        System.setProperty(ShareAction.AWAY_MILLIS, "3100");
        try {
            share.findViewById(R.id.ll_wx).performClick();
            AppFlow.await("the share to come back", () -> !share.isShowing());
        } finally {
            System.clearProperty(ShareAction.AWAY_MILLIS);
        }
        assertEquals("分享成功!", AppFlow.lastToast());
        assertFalse(share.isShowing());
        assertEquals("javascript:withdrawal()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aBridgeCallWithBadArgumentsFailsOnThePageOnly() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebView web = webView(screen);

        Throwable error = new WebPage(pages + "bridge.html").tap(web, "badreward");

        assertNotNull(error);
        AppFlow.await("the page to settle", () -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof JsRewardDialog);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLinkOpensTheWebPageItNamesAndAnUnknownScreenNothing() {
        String page = pages + "bridge.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xyrouter://web?url=" + Uri.encode(page)));
        assertEquals(WebActivity.class.getName(), start.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        WebActivity screen = AppFlow.launch(WebActivity.class, link.setClassName(start, WebActivity.class.getName()));
        assertEquals(page, shadowOf(webView(screen)).getLastLoadedUrl());
        // 从链接进来的页面，返回时打开应用
        screen.onBackPressed();
        Intent back = AppFlow.nextStarted();
        assertEquals(start.getPackageName(), back.getComponent().getPackageName());

        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("xyrouter://nothing?url=" + Uri.encode(page)));
        assertNull(start.getPackageManager().resolveActivity(unknown, 0));
    }

    /**
     * A page's file input waits for the chooser's result (this page and the older invite page; the
     * result itself needs the phone's WebView to read); a WeChat link without WeChat says so.
     */
    @Test
    public void aFileInputWaitsForTheChoiceAndAWeChatLinkWithoutWeChatSaysSo() {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebInviteActivity invite = AppFlow.launch(WebInviteActivity.class, new Intent(start, WebInviteActivity.class).putExtra("url", pages + "invite.html"));
        for (Activity page : new Activity[]{screen, invite}) {
            WebView web = page == screen ? webView(screen) : invite.webview;
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> { }, null));
            assertEquals(WebChromeHost.REQUEST_FILE_CHOOSER, shadowOf(page).getNextStartedActivityForResult().requestCode);

            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app takes weixin://
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
            assertEquals("检查到您手机没有安装微信，请安装后使用该功能", AppFlow.lastToast());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
