/*
 * Robolectric tests that drive the older list and single-page screens through AppFlow against the
 * local stub server. Each test first seeds OldApi or replaces a LocalServer route, then opens an
 * activity with open. It waits with AppFlow.await for replies that come later, then checks views,
 * the next started intent, toasts or the stub's state. setUp makes a user and stores its token
 * under access_token before any screen opens, so every screen runs signed in as that user. The
 * helpers item, text and laidOut build JSON rows, read TextViews and force a RecyclerView layout,
 * so that view holders exist to click.
 */
package norrarel.xiaoyu.router.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.uifor3version.model.Share;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.webutil.ShareCallbackManager;

import server.Json;
import server.LocalServer;
import server.OldApi;
import server.Users;

/** The older version's lists and single pages: dynamics, shared orders, my orders, web pages, guide, nickname, share panel, Wi-Fi sharing. */
@RunWith(RobolectricTestRunner.class)
public class OldListsTest {
    /**
     * The signed-in user made in setUp; tests use its uid to key stub data and its nickname to
     * check a save.
     */
    private Users.User user;

    @Before
    public void setUp() {
        // Reset comes first; the user and token created after it are what every test in this class
        // starts from.
        AppFlow.fresh();
        user = Users.create("mobile:13812345678", "老名字");
        user.mobile = "13812345678";
        // Stored before any screen opens, so the screens find a signed-in user when they call the
        // server.
        SpUtils.putString("access_token", user.token, null);
    }

    /**
     * Points the intent at the screen class while keeping any extras the test put on it, then
     * launches through AppFlow; callers pass a bare Intent or one carrying extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return AppFlow.launch(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * A wrong id gives null and a NullPointerException; a view that is not a TextView gives a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads alternating key and value strings: item("a", "1", "b", "2") gives {"a":"1","b":"2"}.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key. Numeric values such as
     * jump_type are added afterwards with addProperty, because every value here is a string.
     */
    private static JsonObject item(String... keyValues) {
        JsonObject item = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            item.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return item;
    }

    /**
     * Measures and lays the list out on a 1080 by 1920 frame so that RecyclerView binds view
     * holders; without it findViewHolderForAdapterPosition returns null and the click that follows
     * throws.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The dynamics list; a row opens its page, a shared-order row opens the shared orders, an invite row with no stored config nothing. */
    @Test
    public void dynamicsOpenWhatTheyTellOf() {
        List<JsonObject> dynamics = new ArrayList<>();
        // Three rows with jump_type 1, 6 and 3; the assertions below expect them, in order, to
        // start WebViewActivity, to start SharingRecordsActivity, and to start nothing.
        JsonObject page = item("title", "VIP开通成功：N1_EE01", "type_name", "VIP", "url", LocalServer.start().url("old") + "bird/vip/rules");
        page.addProperty("jump_type", 1);
        JsonObject shared = item("title", "好友下单", "type_name", "分享");
        shared.addProperty("jump_type", 6);
        JsonObject invite = item("title", "邀请好友", "type_name", "邀请");
        invite.addProperty("jump_type", 3);
        dynamics.add(page);
        dynamics.add(shared);
        dynamics.add(invite);
        // Keyed by the signed-in user's uid.
        OldApi.dynamics.put(user.uid, dynamics);

        MakemoneyDynamicActivity screen = open(MakemoneyDynamicActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // All three rows must be in the adapter before clicking, or the holders at the later
        // positions would be missing.
        AppFlow.await("the dynamics", () -> list.getAdapter().getItemCount() >= 3);
        // laidOut runs before each click so that the holder at that position is bound when it is
        // looked up.
        laidOut(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(WebViewActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        laidOut(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SharingRecordsActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        laidOut(screen).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The invite row starts nothing, so nextStarted returns null here.
        assertNull(AppFlow.nextStarted());
    }

    /** No dynamics in three days says so. */
    @Test
    public void noDynamics() {
        MakemoneyDynamicActivity screen = open(MakemoneyDynamicActivity.class, new Intent());
        // Nothing was seeded in OldApi.dynamics, so the load ends in the empty hint instead of a
        // list.
        AppFlow.await("the empty hint", () -> text(screen, R.id.tv_error).equals("最近三天没有动态"));
    }

    /** Orders bought by the friends the user invited, with the buyer's number masked. */
    @Test
    public void sharingRecordsListTheFriendsOrders() {
        Users.User friend = Users.create("mobile:13900001234", "friend");
        friend.mobile = "13900001234";
        // The friend's inviterUid points at the signed-in user, which ties the friend's order to
        // this user's records.
        friend.inviterUid = user.uid;
        // The order names the buyer only by uid. The screen is expected to show the friend's
        // mobile 13900001234 as 139****1234, keeping the first three and last four digits, and the
        // money as 收益:5.00.
        OldApi.orders.add(item("tid", "T1001", "title", "N1路由器", "order_state", "已完成", "money", "5.00", "buyer", friend.uid));
        SharingRecordsActivity screen = open(SharingRecordsActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // The adapter is checked for null first, because it may be set only after the reply
        // arrives.
        AppFlow.await("the orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(AppFlow.texts(screen).contains("139****1234"));
        assertTrue(AppFlow.texts(screen).contains("收益:5.00"));
    }

    /** A first load that fails offers a retry, which asks for the first page again. */
    @Test
    public void sharingRecordsRetryLoadsTheFirstPage() {
        List<Integer> pages = new ArrayList<>();
        // Replaces the stub for this endpoint: each request's page number, 1 if absent, is
        // recorded, and the first call fails with code 500.
        LocalServer.start().route("old", "bird/user/shares", call -> {
            pages.add(Json.num(call.json(), "page", 1));
            if (pages.size() == 1) {
                return Json.obj("code", 500, "msg", "服务器繁忙");
            }
            List<Object> records = new ArrayList<>();
            // Only page 1 returns a record, so a retry that asked for a later page would leave the
            // list empty and the wait below would time out.
            if (pages.get(pages.size() - 1) == 1) {
                records.add(item("tid", "T1001", "title", "N1路由器", "order_state", "已完成", "money", "5.00", "mobile", "139****1234"));
            }
            return Json.obj("code", 0, "msg", "", "data", records);
        });
        SharingRecordsActivity screen = open(SharingRecordsActivity.class, new Intent());
        // The toaster view is the error panel, shown after the failed first load; tapping it is
        // the retry.
        AppFlow.await("the error panel", () -> screen.findViewById(R.id.toaster).getVisibility() == View.VISIBLE);
        AppFlow.tap(screen, R.id.toaster);
        RecyclerView list = screen.findViewById(R.id.recycleview);
        AppFlow.await("the orders", () -> list.getAdapter().getItemCount() == 1);
        // Exactly two requests, both for page 1: the failing first load and the retry.
        assertEquals(Arrays.asList(1, 1), pages);
    }

    /** My orders: one tab per kind, each tab its order page. */
    @Test
    public void shopOrdersShowTheTabs() {
        ShopOrderActivity screen = open(ShopOrderActivity.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.tl_tab);
        // Four tabs; the second, at index 1, must read 待付款, so the order of the tabs is checked,
        // not just their count.
        AppFlow.await("the tabs", () -> tabs.getTabCount() == 4);
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());
        ViewPager pager = screen.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        // webLayout exists only after the first tab's page is created, so this wait guards the
        // cast below.
        AppFlow.await("the first tab's page", () -> screen.findViewById(R.id.webLayout) != null);
        String page = shadowOf((WebView) screen.findViewById(R.id.webLayout)).getLastLoadedUrl();
        // The URL is passed as the assert message so a failure shows what was loaded.
        assertTrue(page, page.endsWith("bird/shop/order?status=all"));
    }

    /** The shop page opens its link; an empty link only says so. */
    @Test
    public void shopWebOpensTheLink() {
        String url = LocalServer.start().url("old") + "bird/shop/order?status=all";
        ShopWebActivity screen = open(ShopWebActivity.class, new Intent().putExtra("url", url));
        WebView web = screen.findViewById(R.id.webLayout);
        // The URL from the url extra is loaded exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // An empty link gives the empty_link toast and launches nothing, which the null from
        // nextStarted confirms.
        ShopWebActivity.start(screen, "");
        assertEquals(screen.getString(R.string.empty_link), AppFlow.lastToast());
        assertNull(AppFlow.nextStarted());
    }

    /** Registering's "configure the router" opens the router's page in the public web page. */
    @Test
    public void publicWebViewOpensTheRoutersPage() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // The handler is called directly with a null View, as a click would call it; the screen
        // that follows must be PublicWebViewActivity, or the cast fails.
        register.configureRouter(null);
        PublicWebViewActivity screen = (PublicWebViewActivity) AppFlow.follow();
        assertEquals("http://router.example/", shadowOf((WebView) screen.findViewById(R.id.webLayout)).getLastLoadedUrl());
    }

    /** The three guide pages; the start button on the last page goes to sign-in. */
    @Test
    public void openScreenGuideLeadsToSignIn() {
        OpenScreenActivity screen = open(OpenScreenActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Three guide pages; the start button is checked only on the last one, at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Waits until the button is shown after the page change, so the tap does not hit a hidden
        // view.
        AppFlow.await("the start button", () -> screen.findViewById(R.id.button_start).isShown());
        AppFlow.tap(screen, R.id.button_start);
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /** A new nickname is saved on the server; an empty one is refused. */
    @Test
    public void updatesTheNickname() {
        // The nickName extra prefills the edit box.
        UpdateNameActivity screen = open(UpdateNameActivity.class, new Intent().putExtra("nickName", "老名字"));
        EditText name = screen.findViewById(R.id.ed_nickname);
        assertEquals("老名字", name.getText().toString());
        // Whitespace only counts as empty: the tap is refused with the 用户名不能为空！ toast.
        name.setText("  ");
        AppFlow.tap(screen, R.id.tv_right);
        assertEquals("用户名不能为空！", AppFlow.lastToast());
        name.setText("新名字");
        AppFlow.tap(screen, R.id.tv_right);
        // The screen finishes once the save is done, so the server's user and the stored nickname
        // are checked only after that.
        AppFlow.await("the save", screen::isFinishing);
        assertEquals("新名字", user.nickname);
        assertEquals("新名字", SpUtils.getString("nickname", "", null));
    }

    /** The share panel shares a web page to WeChat and reports it; copy link puts the link on the clipboard. */
    @Test
    public void sharePanelSharesAndCopies() {
        Share share = new Share();
        share.setTitle("新闻标题");
        share.setSharepic(LocalServer.start().url("files") + "img/share.png");
        share.setShareurl("http://share.example/news/1");
        // A one-element array lets the lambda write the callback's success flag.
        boolean[] result = new boolean[1];
        // The callback is registered before the panel opens, so the WeChat share below reports
        // into it.
        ShareCallbackManager.getInstance().setCallback((success, data) -> result[0] = success);
        SharePanelActivity screen = open(SharePanelActivity.class, new Intent().putExtra("share", share));

        // Copy link is tapped first, because the WeChat share finishes the screen.
        AppFlow.tap(screen, R.id.img_copylink);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/news/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppFlow.tap(screen, R.id.img_wx);
        assertTrue(result[0]);
        assertTrue(screen.isFinishing());
    }

    /** Wi-Fi sharing is switched on and off again. */
    @Test
    public void sharedWifiToggles() {
        SharedWifiActivity screen = open(SharedWifiActivity.class, new Intent());
        // The same button toggles sharing. The first tap turns it on, showing 已分享 and relabelling
        // the button 一键关闭; the second tap turns it off and shows 已关闭.
        AppFlow.tap(screen, R.id.tv_closewifi);
        assertEquals("当前状态：已分享", text(screen, R.id.tv_wifistatus));
        assertEquals("一键关闭", text(screen, R.id.tv_closewifi));
        assertTrue(screen.findViewById(R.id.ll_wifiisconnected).isShown());
        AppFlow.tap(screen, R.id.tv_closewifi);
        assertEquals("当前状态：已关闭", text(screen, R.id.tv_wifistatus));
    }
}
