/*
 * Drives the app under Robolectric against the local stub server, from the launch screen to the
 * main screen's tab 3, and checks the welfare fragment there. It covers the page count that
 * MainApplication.showWelfareClub decides, the welfare list merged with the cached list, the shop
 * page's countdown and reward tasks, and the detail and picture screens. Every test starts from
 * AppFlow.fresh with a newly signed-in user and with both static welfare lists reset.
 * openWelfareTab and openDetail build on openMain and tab. Results arrive through network calls,
 * so most checks go through AppFlow.await. tearDown turns the switch off and winds the main
 * activity down.
 */
package norrarel.xiaoyu.router.ui.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.common.webview.WebActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.ImageAllScreenActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.WelItemDetailActivity;
import norrarel.xiaoyu.router.ui.welfare.activity.WelItemRichDetailActivity;
import norrarel.xiaoyu.router.ui.welfare.bean.WelListBean;
import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareFragment;
import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareItemWelFragment;

import okhttp3.RequestBody;
import server.Users;
import server.WelfareApi;

/**
 * The welfare tab (main screen tab 3): its two pages, the welfare list, the shop page's reward
 * countdown, the offer details and the full-screen picture, against stubs/server. The screen is
 * tall enough for every row of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WelfareTest {
    /**
     * The stub-server user signed in for this test; its coins field shows whether a reward was
     * paid.
     */
    private Users.User user;
    /**
     * Set only by openMain, so it stays null in tests that never open the main screen, and
     * tearDown checks for that.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppFlow.assumeObjectBox();
        // a fresh install: no stored settings, and no welfare list kept in memory (static caches)
        AppFlow.fresh();
        // The nanoTime suffix gives each test a user id of its own, so coins and finished tasks on
        // the stub server do not carry over from an earlier test.
        user = AppFlow.signIn("wel-" + System.nanoTime(), "福利用户");
        // WelfareItemWelFragment.welList and MySPUtils.Wellist are private statics, so they are
        // set through reflection, to an empty list and to null.
        setStatic(WelfareItemWelFragment.class, "welList", new ArrayList<>());
        setStatic(MySPUtils.class, "Wellist", null);
    }

    @After
    public void tearDown() {
        // The switch is a static field that outlives the test, so it goes back to false for the
        // tests that expect only the shop page.
        MainApplication.showWelfareClub = false;
        if (main != null) {
            // Runs only if openMain built the activity, and takes it through the lifecycle in
            // order.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void welfareTabSwitchesBetweenListAndShop() {
        // With the switch on, the pager holds two pages, the welfare list and the shop page, and
        // the left title shows.
        MainApplication.showWelfareClub = true;
        View welfare = openWelfareTab();
        ViewPager pages = welfare.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("福利社", ((TextView) welfare.findViewById(R.id.left)).getText().toString());
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.left).getVisibility());

        // Tapping the right title moves to page 1. After that, the "type" extra of a new intent
        // picks the page: "fulishe" gives 0 and "baoyou" gives 1.
        welfare.findViewById(R.id.right).performClick();
        assertEquals(1, pages.getCurrentItem());
        // newIntent hands the extra to the running MainActivity; the page change is awaited rather
        // than asserted at once.
        main.newIntent(new Intent().putExtra("type", "fulishe"));
        AppFlow.await("the first page", () -> pages.getCurrentItem() == 0);
        main.newIntent(new Intent().putExtra("type", "baoyou"));
        AppFlow.await("the shop page", () -> pages.getCurrentItem() == 1);
    }

    @Test
    public void withoutTheSwitchOnlyTheShopPageShows() {
        // Without the switch the adapter holds a single page and the left title is GONE, so the
        // right title is the only tab.
        View welfare = openWelfareTab();
        ViewPager pages = welfare.findViewById(R.id.viewPager);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.GONE, welfare.findViewById(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void welfareListMergesTheCacheAndOpensByLinkType() {
        // The cache holds id 9, which the stub server no longer lists, and id 1 under an outdated
        // title. Both beans have link type 2.
        MySPUtils.setWellist(Arrays.asList(bean(9, "已下架的福利"), bean(1, "旧标题")));
        MainApplication.showWelfareClub = true;
        RecyclerView list = openWelfareTab().findViewById(R.id.review);
        // The h1600dp screen lays out every row, so the number of RecyclerView children equals the
        // item count of three.
        AppFlow.await("the welfare list", () -> list.getAdapter() != null && list.getChildCount() == 3);
        // new items first, then the stored ones in their order, updated; the withdrawn one is gone
        assertEquals(Arrays.asList("记账小能手", "9.9 元包邮专区", "开心消消乐"), titles(list));

        // each tap moves the row to the end: the top row is the next item each time
        list.getChildAt(0).performClick();
        // The first tap opens item 2 in WelItemRichDetailActivity, with "2" as the id extra.
        assertScreen(WelItemRichDetailActivity.class, "id", "2");
        list.getChildAt(0).performClick();
        // The second top row is the shop item, which starts WebActivity with the shop page's URL
        // as its url extra.
        assertScreen(WebActivity.class, "url", filesUrl() + "page/shop.html");
        list.getChildAt(0).performClick();
        // Last comes the stored item id 1, which opens WelItemDetailActivity. The three rows lead
        // to three different screens.
        assertScreen(WelItemDetailActivity.class, "id", "1");
        // WelfareApi.stats holds the reports the stub server received; containsAll leaves their
        // order open.
        AppFlow.await("hits reported", () -> WelfareApi.stats.containsAll(Arrays.asList("1,1", "1,2", "2,2", "3,2")));
        // The stub's first item must show 1281 hits once the browse is reported.
        AppFlow.await("the browse", () -> WelfareApi.items.get(0).getAsJsonObject().get("hits").getAsLong() == 1281);
    }

    @Test
    public void emptyListWithoutCacheShowsTheEmptyView() {
        // An empty server list plus, from setUp, no cached list gives nothing to merge, so the
        // empty view shows.
        WelfareApi.items = new JsonArray();
        MainApplication.showWelfareClub = true;
        View welfare = openWelfareTab();
        View empty = welfare.findViewById(R.id.ll_nonews);
        AppFlow.await("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        RecyclerView list = welfare.findViewById(R.id.review);
        // The adapter may be missing or may be empty; either way no row is shown.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void shopPageCountdownCompletesBrowseTasks() throws Exception {
        View welfare = openWelfareTab();
        // The shop page's WebView is found as the first child of the fl_web container, not by an
        // id of its own.
        WebView web = (WebView) ((ViewGroup) welfare.findViewById(R.id.fl_web)).getChildAt(0);
        assertEquals(filesUrl() + "page/shop.html", shadowOf(web).getLastLoadedUrl());
        // The stub's reward tasks land as RewardTaskBean rows in the ObjectBox store; taskIds
        // sorts the ids before the list comparison.
        AppFlow.await("the reward tasks", () -> taskIds().equals(Arrays.asList(1, 2, 3)));
        AppFlow.await("the countdown", () -> welfare.findViewById(R.id.pro_item).getVisibility() == View.VISIBLE);

        // back later with a minute browsed: the 1-minute pass task completes on the first tick
        tab(0);
        // Written while another tab is in front, so the fragment picks the value up when tab 3 is
        // shown again. Sixty seconds meet the one-minute task.
        SPUtils.getInstance().put("WelCountTime", 60);
        tab(3);
        // Task 1 pays 100 coins and its row leaves the store, leaving ids 2 and 3.
        AppFlow.await("the reward", () -> user.coins == 100);
        AppFlow.await("the task row removed", () -> taskIds().equals(Arrays.asList(2, 3)));
        // The success toast uses a custom view whose first child holds the text.
        assertEquals("领取成功", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());

        // leaving the tab stops the timer and keeps the time browsed
        tab(0);
        // The shown time and the stored seconds are captured right after leaving. A sleep of 1.2 s
        // then spans more than a second, so any change after it would mean the timer kept running.
        TextView time = welfare.findViewById(R.id.rewardtime);
        String shown = time.getText().toString();
        int saved = SPUtils.getInstance().getInt("WelCountTime");
        // At least the 60 seconds written earlier, plus whatever passed while the tab was shown.
        assertTrue(saved >= 60);
        Thread.sleep(1200);
        // This await has an always-true condition. It is there for what AppFlow.await does besides
        // checking, so that work queued during the sleep can run before the values are compared.
        AppFlow.await("nothing more", () -> true);
        assertEquals(shown, time.getText().toString());
        assertEquals(saved, SPUtils.getInstance().getInt("WelCountTime"));
    }

    /** The shop page opened offline shows the no-network panel; tapped once online, it gives way to the page. */
    @Test
    public void offlinePanelGivesWayToThePage() {
        // The current NetworkInfo is saved so the same object can be restored before the tap.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the tab opens on the no-network panel instead of the page.
        shadowOf(network).setActiveNetworkInfo(null);
        View welfare = openWelfareTab();
        View panel = welfare.findViewById(R.id.ll_nonetwork);
        assertEquals(View.VISIBLE, panel.getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        // The panel is tapped only after the network is back; it then hides and the shop URL is
        // loaded.
        panel.performClick();
        AppFlow.await("the page", () -> panel.getVisibility() == View.GONE);
        WebView web = (WebView) ((ViewGroup) welfare.findViewById(R.id.fl_web)).getChildAt(0);
        assertEquals(filesUrl() + "page/shop.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The shop page's countdown shows the seconds left and stops at 00:00. */
    @Test
    public void shopPageCountdownEndsAtZero() throws Exception {
        View welfare = openWelfareTab();
        // The reward test uses the same way back in, here with 178 seconds already browsed.
        AppFlow.await("the countdown", () -> welfare.findViewById(R.id.pro_item).getVisibility() == View.VISIBLE);
        tab(0);
        SPUtils.getInstance().put("WelCountTime", 178);
        tab(3);
        TextView time = welfare.findViewById(R.id.rewardtime);
        // "00:02" straight after 178 stored seconds means a three-minute countdown: 180 − 178 = 2.
        AppFlow.await("2 s left", () -> "00:02".equals(time.getText().toString()));
        AppFlow.await("the end", () -> "00:00".equals(time.getText().toString()));
        // 1.5 s more gives the timer another tick, and the text must still read 00:00 afterwards.
        Thread.sleep(1500);
        AppFlow.await("the tick after", () -> true);
        assertEquals("00:00", time.getText().toString());
    }

    @Test
    public void aRewardTaskAlreadyDoneIsNotPaidAgain() throws Exception {
        // The browse task is finished straight through the API before tab 3 opens, so the server
        // already counts it as done and has paid its 100 coins.
        openMain();
        HttpManager.getApiStoresSingleton().finishTask(body("task_key", "browse_mall")).blockingFirst();
        assertEquals(100, user.coins);
        tab(3);
        // The list fetched for the tab no longer contains task 1.
        AppFlow.await("the open tasks", () -> taskIds().equals(Arrays.asList(2, 3)));

        // a row of the task done elsewhere comes back (an older list) with its minute browsed
        RewardTaskBean stale = new RewardTaskBean();
        stale.setId(1);
        stale.setTask_type(1);
        stale.setTarget_type(2);
        stale.setName("browse_mall");
        stale.setTarget_num(1);
        stale.setIs_show(1);
        // The test relies on the row arriving in the box, with a minute stored, to make the shop
        // page claim task 1 again. The server refuses it with its already-done toast and the coins
        // stay at 100.
        SPUtils.getInstance().put("WelCountTime", 60);
        MainApplication.getBoxStore().boxFor(RewardTaskBean.class).put(stale);
        AppFlow.await("the refusal", () -> "任务已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.coins);

        // the next visit's list drops it
        tab(0);
        // Showing the tab again reloads the task list from the server, and that list leaves task 1
        // out.
        tab(3);
        AppFlow.await("the fresh task list", () -> taskIds().equals(Arrays.asList(2, 3)));
        assertEquals(100, user.coins);
    }

    @Test
    public void offerDetailDownloadsAndInstallsTheApk() {
        // The app must hold REQUEST_INSTALL_PACKAGES before it starts the install intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Activity detail = openDetail(WelItemDetailActivity.class, "1");
        // 3560 is item 1's install count as shown on the screen. After the install, the report
        // raises it to 3561.
        assertTrue(AppFlow.texts(detail).containsAll(Arrays.asList("开心消消乐", "3560", "轻松消除，每天都有新关卡")));
        RecyclerView shots = detail.findViewById(R.id.review);
        assertEquals(3, shots.getAdapter().getItemCount());

        ProgressBar bar = detail.findViewById(R.id.progress_bar);
        // The progress bar doubles as the download button.
        bar.performClick();
        AppFlow.await("the download", () -> bar.getProgress() == 100);
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals.
        AppFlow.await("the install intent", () -> (started[0] = AppFlow.nextStarted()) != null);
        Intent install = started[0];
        // The intent points at the downloaded file and carries the APK MIME type.
        assertTrue(install.getData().toString().endsWith("xiaoxiaole.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // 3560 + 1 = 3561: the stub's detail shows one more install once the app has reported it.
        AppFlow.await("the install report", () -> detailInstalls("1") == 3561);
    }

    @Test
    public void failedDownloadResetsTheButton() throws Exception {
        // The download URL is pointed at a path under files that the test expects to fail.
        WelfareApi.items.get(0).getAsJsonObject().getAsJsonObject("detail")
                .addProperty("download_url", filesUrl() + "gone/xiaoxiaole.apk");
        Activity detail = openDetail(WelItemDetailActivity.class, "1");
        ProgressBar bar = detail.findViewById(R.id.progress_bar);
        bar.performClick();
        // After the failed download the bar is back at 0 and no install intent was started.
        Thread.sleep(500);
        AppFlow.await("the failure", () -> true);
        assertEquals(0, bar.getProgress());
        assertNull(AppFlow.nextStarted());
    }

    @Test
    public void richDetailShowsTheReworkedDescription() {
        Activity detail = openDetail(WelItemRichDetailActivity.class, "2");
        assertTrue(AppFlow.texts(detail).containsAll(Arrays.asList("记账小能手", "1024")));
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_web)).getChildAt(0);
        // The rich description goes in through loadDataWithBaseURL, so the test reads the data
        // passed to that call.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Images must carry full width with automatic height, and the HTML must hold video tags
        // but no embed tags.
        assertTrue(html, html.contains("style=\"width: 100%; height: auto;\""));
        assertTrue(html, html.contains("<video") && !html.contains("<embed"));
    }

    @Test
    public void fullScreenPictureClosesOnTap() {
        Activity detail = openDetail(WelItemDetailActivity.class, "1");
        RecyclerView shots = detail.findViewById(R.id.review);
        // The second screenshot opens the picture screen, with that image's URL as its path extra.
        shots.getChildAt(1).performClick();
        Activity picture = AppFlow.follow();
        assertTrue(picture instanceof ImageAllScreenActivity);
        assertEquals(filesUrl() + "img/wel_1_b.png", picture.getIntent().getStringExtra("path"));
        ImageView image = picture.findViewById(R.id.icon);
        AppFlow.await("the picture", () -> image.getDrawable() != null);
        image.performClick();
        // A tap on the picture finishes its activity.
        assertTrue(picture.isFinishing());
    }

    // ---- helpers

    private void openMain() {
        // LaunchNewActivity starts MainActivity. The test takes that intent and builds the
        // activity itself, through setup, so the controller stays available for later lifecycle
        // calls.
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        Intent[] next = new Intent[1];
        AppFlow.await("the main screen", () -> (next[0] = AppFlow.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    /**
     * Taps the tab row at this position in recw_tab. Position 3 is the welfare tab, and 0 is used
     * to leave it.
     */
    private void tab(int position) {
        ((RecyclerView) main.get().findViewById(R.id.recw_tab)).getChildAt(position).performClick();
        AppFlow.await("the tab", () -> true);
    }

    /** The main screen from the launcher, its tab 3 tapped: the welfare fragment's view. */
    private View openWelfareTab() {
        openMain();
        tab(3);
        // The fragment is found by type among the manager's fragments; if none is found, the test
        // fails with an AssertionError.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WelfareFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no welfare tab");
    }

    /** The welfare list's row for this offer tapped, the screen it opens started. */
    private Activity openDetail(Class<? extends Activity> screen, String id) {
        MainApplication.showWelfareClub = true;
        RecyclerView list = openWelfareTab().findViewById(R.id.review);
        AppFlow.await("the welfare list", () -> list.getChildCount() == 3);
        // Id "1" picks the row with item 1's title; any other id picks item 2's title, so only ids
        // 1 and 2 are supported.
        int row = titles(list).indexOf("1".equals(id) ? "开心消消乐" : "记账小能手");
        list.getChildAt(row).performClick();
        Activity detail = AppFlow.follow();
        assertEquals(screen, detail.getClass());
        assertEquals(id, detail.getIntent().getStringExtra("id"));
        TextView name = detail.findViewById(R.id.name);
        // The detail counts as loaded once the name text is no longer empty.
        AppFlow.await("the detail", () -> name.getText().length() > 0);
        return detail;
    }

    private static void assertScreen(Class<? extends Activity> screen, String extra, String value) {
        // Checks a started intent's target class and one string extra, without creating the
        // activity.
        Intent next = AppFlow.nextStarted();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static List<Integer> taskIds() {
        List<Integer> ids = new ArrayList<>();
        for (RewardTaskBean task : MainApplication.getBoxStore().boxFor(RewardTaskBean.class).getAll()) {
            ids.add(task.getId());
        }
        // Sorting in natural order makes comparisons such as [1, 2, 3] independent of the order
        // the box returns.
        ids.sort(null);
        return ids;
    }

    private static int detailInstalls(String id) {
        // Reads the install count through the app's own API client, blocking until the first
        // response arrives.
        return HttpManager.getApiStoresSingleton().welfareApkDetail(body("welfare_id", id)).blockingFirst().getData().getInstall_num();
    }

    /** A request body signed as the app signs its own. */
    private static RequestBody body(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        // MapSercet signs the map first; map2RequestBody then turns the signed map into the body.
        return StringToolKit.map2RequestBody(StringToolKit.MapSercet(params));
    }

    private static String filesUrl() {
        // Calls LocalServer.start() each time and returns the base URL for the server's files.
        return server.LocalServer.start().url("files");
    }

    private static WelListBean bean(int id, String title) {
        WelListBean bean = new WelListBean();
        bean.setId(id);
        bean.setTitle(title);
        // Only id, title and link type 2 are set. The merge test then expects the server's titles
        // on the shown rows.
        bean.setLink_type(2);
        return bean;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField also reaches private fields; the target passed to set is null because
        // the fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
