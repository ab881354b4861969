package norrarel.xiaoyu.router.ui.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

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
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsTalkDetailActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.WebFeedBackActivity;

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
    public void aBridgeCallWithBadArgumentsFailsOnThePageOnly() throws Exception {
        WebActivity screen = open(pages + "bridge.html", -1);
        WebView web = webView(screen);

        Throwable error = new WebPage(pages + "bridge.html").tap(web, "badreward");

        assertNotNull(error);
        AppFlow.await("the page to settle", () -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof JsRewardDialog);
        assertFalse(screen.isFinishing());
    }
}
