/*
 * Drives the main screen in Robolectric the way a user first reaches it, with server replies
 * seeded through the `server` package's static fields and routes. Every test calls openAfterLogin,
 * which passes the launcher, skips the guide, logs in through WeChat with an identity taken from a
 * system property, builds the main screen from the intent that login starts, and stores it in
 * `controller` and `main`. Server seeds such as NewsApi.news or MainApi.returnedCoins must be set
 * before that call, because the screen's first requests go out while it is being built. The small
 * helpers find tab pages, list sizes and loaded web addresses inside the fragments. tearDown then
 * clears the identity and destroys the screen.
 */
package norrarel.xiaoyu.router.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;
import java.util.Collections;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.CashAfterCoinDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ExitNewsDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ExtraRewardDialog;
import norrarel.xiaoyu.router.common.widget.dialog.SignDiaglog;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.fragment.ChatNewFragment;
import norrarel.xiaoyu.router.ui.home.activity.KeySearchActivity;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;
import norrarel.xiaoyu.router.ui.home.fragment.HomeItemFragment;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;
import norrarel.xiaoyu.router.ui.video.fragment.VideoFragment;
import norrarel.xiaoyu.router.ui.welfare.fragment.WelfareFragment;
import norrarel.xiaoyu.router.ui.workmomey.fragment.WorkMomeyFragment;

import server.ChatApi;
import server.Json;
import server.LocalServer;
import server.MainApi;
import server.MyzoneApi;
import server.NewsApi;
import server.TaskApi;
import server.Users;

/** The main screen as the start reaches it: launcher, guide, WeChat login, then its tabs and panels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tearDown can end the screen's lifecycle and so tests can send it a new intent or
     * cycle it through the background; it stays null if a test fails before openAfterLogin builds
     * the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test here goes through login and the chat tab, which use MainApplication's box
        // store, so the ObjectBox check runs for the whole class before the fresh state.
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
    }

    /** Leaves the main screen, as the app would (its tabs keep static state until they are destroyed). */
    @After
    public void tearDown() {
        // The identity is process-wide, so it is cleared here; otherwise it would leak into later
        // tests that expect no WeChat identity.
        System.clearProperty(UMShareAPI.WECHAT_IDENTITY);
        // The null check covers tests that failed before the screen was built. Destroying the
        // screen matters because the tabs keep static state (MainActivity.instance,
        // ChatNewFragment.instance) until then.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Launcher → guide (skipped) → login (WeChat as Tom) → the main screen, its first replies in. */
    private Users.User openAfterLogin() {
        // Uses the same openid that panelsShowWhatTheServerHas registers before calling this, so
        // the seeds it keys by that user's uid apply to this login.
        System.setProperty(UMShareAPI.WECHAT_IDENTITY, "openid=o1,name=Tom");
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        // Each follow() takes the screen that the previous step started: first the guide, where
        // jump skips ahead, then the login screen.
        AppFlow.tap(AppFlow.follow(), R.id.jump);
        AppFlow.tap(AppFlow.follow(), R.id.login);
        // A one-slot array, because the lambda can only capture effectively final locals; the
        // condition stores the intent it finds here.
        Intent[] next = new Intent[1];
        AppFlow.await("the main screen", () -> (next[0] = AppFlow.nextStarted()) != null);
        // The main screen is built by hand from the intent that login started, with setup() taking
        // it to resumed, and it is kept in controller for tearDown.
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        main = controller.get();
        // Both conditions are needed: the sign-in panel's label fills in from one reply and the
        // user config from another, and later tests read both straight away.
        AppFlow.await("the sign-in panel and the user config", () -> main.downtime.getText().toString().length() > 0
                && MainApplication.getUserConfig() != null);
        // In a fresh run this is the only user: the one login just created, or the one a test
        // created beforehand with the same openid.
        return Users.all().get(0);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for tab rows that are on screen.
     */
    private void tab(int position) {
        click(main.recwTab.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the view of the first attached fragment of the given type, which is null until that
     * fragment has created its view; a missing fragment fails the test with its class name.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The news tab's channel page in view. */
    private View channel() {
        // Only HomeFragment's child fragments are searched (the ternary swaps in an empty list for
        // the others). The child that counts is the HomeItemFragment with the user-visible hint
        // and a created view. The method returns null until there is one, which is why callers
        // check for null inside their await conditions.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment instanceof HomeFragment ? fragment.getChildFragmentManager().getFragments()
                    : Collections.<Fragment>emptyList()) {
                if (child instanceof HomeItemFragment && child.getUserVisibleHint() && child.getView() != null) {
                    return child.getView();
                }
            }
        }
        return null;
    }

    /** Taps one of the main screen's own views (ids repeat in its tabs' pages). */
    private static void click(View view) {
        AppFlow.openClickDebounce();
        view.performClick();
        AppFlow.await("the tap", () -> true);
    }

    private static int rows(View page, int id) {
        RecyclerView list = page.findViewById(id);
        // Returns -1 when the list is missing or has no adapter yet, so a page still loading is
        // never mistaken for an empty answer, which shows as 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String loaded(View page) {
        // The page adds its web view as the first child of fl_web. When there is none, for example
        // the task tab without an address, this returns null rather than failing.
        View web = ((ViewGroup) page.findViewById(R.id.fl_web)).getChildAt(0);
        return web == null ? null : shadowOf((WebView) web).getLastLoadedUrl();
    }

    /** After login the six tabs and the pager; a tab press, toMainActivity(ctx, n), the chat tab's dot. */
    @Test
    public void opensAfterLoginAndSelectsTabs() {
        openAfterLogin();
        ViewPager pager = main.viewpager;
        RecyclerView tabs = main.recwTab;
        assertEquals(6, tabs.getAdapter().getItemCount());
        assertEquals(6, pager.getAdapter().getCount());
        // The news tab opens first, and the sign-in title shows only there; the welfare press
        // below hides it.
        assertEquals(MainActivity.TAB_NEWS, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.rl_common_signtitle.getVisibility());

        tab(MainActivity.TAB_WELFARE);
        assertEquals(MainActivity.TAB_WELFARE, pager.getCurrentItem());
        assertEquals(View.GONE, main.rl_common_signtitle.getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewHolderForAdapterPosition(MainActivity.TAB_WELFARE).itemView
                .findViewById(R.id.iv_img).getVisibility());

        // The screen already exists, so the intent this starts is handed to the same screen
        // through newIntent instead of building a second one.
        UIHelper.toMainActivity(main, MainActivity.TAB_CHAT);
        controller.newIntent(AppFlow.nextStarted());
        AppFlow.await("the chat tab", () -> pager.getCurrentItem() == MainActivity.TAB_CHAT);

        View dot = tabs.findViewHolderForAdapterPosition(MainActivity.TAB_CHAT).itemView.findViewById(R.id.unread);
        assertEquals(View.GONE, dot.getVisibility());
        // refreshTab reads this preference flag to decide the chat tab's dot, so the flag is set
        // first and the row is looked up again inside the wait.
        SPUtils.getInstance().put("liaounread", true);
        MainActivity.instance.refreshTab();
        AppFlow.await("the unread dot", () -> tabs.findViewHolderForAdapterPosition(MainActivity.TAB_CHAT).itemView
                .findViewById(R.id.unread).getVisibility() == View.VISIBLE);
    }

    /** Each tab in turn shows its first page from the server. */
    @Test
    public void eachTabShowsItsFirstPage() {
        openAfterLogin();
        // channel() is called again after the null check, because the visible channel page can
        // change between calls.
        AppFlow.await("the news list", () -> channel() != null && rows(channel(), R.id.recyclerview) > 0);
        assertTrue(AppFlow.texts(main).contains("国产芯片新品发布，性能提升三成"));

        tab(MainActivity.TAB_VIDEO);
        View video = page(VideoFragment.class);
        AppFlow.await("the video list", () -> rows(video, R.id.review) == 4);

        tab(MainActivity.TAB_TASK);
        // Task centre and shop addresses come from the local server's files root plus page/, so
        // each is compared as a full address.
        String pages = LocalServer.start().url("files") + "page/";
        AppFlow.await("the task centre", () -> (pages + "taskcenter.html").equals(loaded(page(WorkMomeyFragment.class))));

        tab(MainActivity.TAB_WELFARE);
        AppFlow.await("the shop page", () -> (pages + "shop.html").equals(loaded(page(WelfareFragment.class))));

        tab(MainActivity.TAB_CHAT);
        ChatNewFragment chat = ChatNewFragment.instance;
        // refresh() reads the groups from the box store, so the wait for both stored groups comes
        // first. The list then has 3 rows: the 2 groups plus the greetings entry, which is the one
        // row left when there are no groups.
        AppFlow.await("the groups stored", () -> MainApplication.getBoxStore().boxFor(GroupInfoBean.class).count() == 2);
        chat.refresh();
        AppFlow.await("the groups", () -> rows(chat.getView(), R.id.review) == 3);

        tab(MainActivity.TAB_MY);
        View my = page(MyFragment.class);
        AppFlow.await("the me page", () -> rows(my, R.id.recyclerView) == 6);
        assertEquals("Tom", ((TextView) my.findViewById(R.id.name)).getText().toString());
    }

    /**
     * Empty answers: no articles, groups, page items or task-centre address show the news
     * tab's empty view, the chat tab's greetings entry alone, the me page without items and the
     * task centre's retry view; with no article to recommend, back leaves at once. (The video and
     * welfare tabs' empty lists: VideoFragmentTest and WelfareTest.)
     */
    @Test
    public void emptyAnswersShowEachTabsEmptyState() {
        // These seeds must be in place before openAfterLogin, because the first news, group and
        // page-item requests are made while it runs.
        NewsApi.news = new JsonArray();
        ChatApi.groups = new JsonArray();
        MyzoneApi.seed.add("list", new JsonArray());
        // The user config reply carries only cloud_token, so the config has no task-centre
        // address; that is why the task tab shows its retry view and loads no page.
        LocalServer.start().route("api", "user/userConfig", call -> Json.obj("cloud_token", call.requireUser().uid));
        openAfterLogin();
        AppFlow.await("the news tab's empty view", () -> channel() != null
                && channel().findViewById(R.id.ll_nonews).getVisibility() == View.VISIBLE);

        tab(MainActivity.TAB_TASK);
        View task = page(WorkMomeyFragment.class);
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_nonetwork).getVisibility());
        assertEquals(null, loaded(task));

        tab(MainActivity.TAB_CHAT);
        ChatNewFragment chat = ChatNewFragment.instance;
        chat.refresh();
        AppFlow.await("the greetings entry alone", () -> rows(chat.getView(), R.id.review) == 1);
        assertTrue(AppFlow.texts(main).contains("暂无打招呼的人~"));

        tab(MainActivity.TAB_MY);
        View my = page(MyFragment.class);
        AppFlow.await("the me page", () -> "Tom".equals(((TextView) my.findViewById(R.id.name)).getText().toString()));
        // 0 here, not -1, shows that the list exists with an adapter and simply received no items.
        assertEquals(0, rows(my, R.id.recyclerView));

        // With no article to recommend no exit dialog is built, so back finishes the screen;
        // panelsShowWhatTheServerHas shows the other branch.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Sign-in: the day's reward in its dialog, the coins, then the countdown; the dialog's reward video. */
    @Test
    public void signInTakesTheDaysRewardThenCountsDown() {
        Users.User user = openAfterLogin();
        // Before claiming, the panel shows the claim label and the animated icon, and the coin
        // count reads 0.
        assertEquals("领取", main.downtime.getText().toString());
        assertEquals(View.VISIBLE, main.signgif.getVisibility());
        assertEquals("0", main.money.getText().toString());

        click(main.rlSign);
        AppFlow.await("the sign dialog", () -> ShadowDialog.getLatestDialog() instanceof SignDiaglog);
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("连续签到1天，你已获得\t10\t金币", ((TextView) sign.findViewById(R.id.dialog_content)).getText().toString());
        // user.coins is the server's own record, so this checks what was paid, not only what the
        // dialog says: 10 coins for the first day in a row.
        assertEquals(10, user.coins);
        // The label and the coin count are updated separately, so the wait needs both.
        AppFlow.await("the countdown", () -> !"领取".equals(main.downtime.getText().toString()) && "10".equals(main.money.getText().toString()));
        assertEquals(View.VISIBLE, main.sign.getVisibility());
        assertEquals(View.GONE, main.signgif.getVisibility());

        sign.findViewById(R.id.ll_stimulate).performClick();
        AppFlow.await("the reward video's coins", () -> ShadowDialog.getLatestDialog() instanceof ExtraRewardDialog);
        // 10 from the sign-in plus 50 from the dialog's reward video gives 60, and the video
        // counter in preferences goes from 0 to 1.
        assertEquals(60, user.coins);
        assertEquals(1, SPUtils.getInstance().getInt("rewardcount"));
    }

    /** The sign dialog's reward video: closed before its end it pays nothing; watched to the end it pays. */
    @Test
    public void aRewardVideoClosedEarlyPaysNothing() {
        Users.User user = openAfterLogin();
        click(main.rlSign);
        AppFlow.await("the sign dialog", () -> ShadowDialog.getLatestDialog() instanceof SignDiaglog);
        assertEquals(10, user.coins);

        // the third provider's video screen tells how the video ended through its shared listener
        ReflectionHelpers.callInstanceMethod(ShadowDialog.getLatestDialog(), "show3award");
        Intent video = AppFlow.nextStarted();
        assertEquals(TxRewardVideoActivity.class.getName(), video.getComponent().getClassName());
        // With the io scheduler swapped for trampoline, any reward request that the callback
        // triggers runs at once on this thread. An unwanted payment would therefore already show
        // in the check below, and the handler is reset straight after so the rest of the test uses
        // the normal scheduler.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());   // a reward request would run at once
        DownloadListenerManage.getInstance().getDownStateListener().onPlayed("", false, 0, "");
        RxJavaPlugins.setIoSchedulerHandler(null);
        AppFlow.await("the page", () -> true);
        // Coins stay at 10: the early end did not add the video's 50.
        assertEquals(10, user.coins);

        // Launching the captured video screen itself lets it report a full play, which pays 50 and
        // brings the total from 10 to 60.
        AppFlow.launch(TxRewardVideoActivity.class, video);
        AppFlow.await("the reward video's coins", () -> ShadowDialog.getLatestDialog() instanceof ExtraRewardDialog);
        assertEquals(60, user.coins);
    }

    /** Error path: a reward already taken today (elsewhere) is refused; the panel then counts down. */
    @Test
    public void signInRefusedWhenTakenToday() {
        Users.User user = openAfterLogin();
        // Recording today's date for this uid makes the server treat the day's reward as already
        // taken, even though this screen never claimed it.
        MainApi.signedOn.put(user.uid, LocalDate.now());
        click(main.rlSign);
        AppFlow.await("the refusal", () -> "今天已经签到过了，明天再来吧".equals(AppFlow.lastToast()));
        AppFlow.await("the countdown", () -> !"领取".equals(main.downtime.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignDiaglog);
        // Coins stay at 0 because the refused claim paid nothing and no sign dialog opened.
        assertEquals(0, user.coins);
    }

    /** Panels: notice bar, returned coins, the task centre's reward icon, the search bar, ads, back. */
    @Test
    public void panelsShowWhatTheServerHas() {
        System.setProperty(UMShareAPI.WECHAT_IDENTITY, "openid=o1,name=Tom");
        // The user and the seeds keyed by its uid exist before login, so the screen's first
        // replies already carry the notice, the 50 returned coins and the task centre's reward.
        Users.User user = Users.create("o1", "Tom");
        MainApi.returnedCoins.put(user.uid, 50);
        TaskApi.runs.add(new TaskApi.Run(user.uid, 201, true));
        TaskApi.elapse(3600);
        openAfterLogin();
        String files = LocalServer.start().url("files");

        // The three panels fill in from separate replies, so the wait covers all of them before
        // any is checked.
        AppFlow.await("the panels", () -> main.ll_notice.getVisibility() == View.VISIBLE
                && main.ll_toast.getVisibility() == View.VISIBLE
                && main.getmoney.getVisibility() == View.VISIBLE);
        assertEquals("系统通知", main.noticetitle.getText().toString());
        click(main.ll_notice);
        Intent web = AppFlow.nextStarted();
        assertEquals(files + "page/main_notice.html", web.getStringExtra("url"));
        // Tapping the notice both opens its page and hides the bar.
        assertEquals(View.GONE, main.ll_notice.getVisibility());

        assertEquals("提现未成功，50金币已退回", main.toasttip.getText().toString());
        click(main.toastget);
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins instanceof CashAfterCoinDialog);
        assertEquals("+50", ((TextView) coins.findViewById(R.id.coin)).getText().toString());
        // The coins dialog is dismissed so that the exit dialog is the latest one when back is
        // pressed at the end.
        coins.dismiss();

        click(main.getmoney);
        // The reward icon switches the pager to the task tab; the test returns to news before
        // checking the search bar.
        assertEquals(MainActivity.TAB_TASK, main.viewpager.getCurrentItem());
        tab(MainActivity.TAB_NEWS);

        assertEquals("国产芯片", main.keywords.getText().toString());
        click(main.llSearch);
        Intent search = AppFlow.nextStarted();
        assertEquals(KeySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("国产芯片", search.getStringExtra("key"));

        // the banner has no data; the launcher's next ad is kept
        assertEquals(View.GONE, main.llHd.getVisibility());
        // The launcher's next ad image and link are stored in preferences for the next start, with
        // addresses under the local server's files root.
        assertEquals(files + "img/open_screen.png", SPUtils.getInstance().getString("advpath"));
        assertEquals(files + "page/main_ad.html", SPUtils.getInstance().getString("advlink"));

        // back from the app and in again: the splash ad does not load, so its container stays hidden
        controller.pause().stop().restart().start().resume();
        AppFlow.await("the return", () -> true);
        assertEquals(View.GONE, main.adContainer.getVisibility());

        // This time there is an article to recommend, so back opens the exit dialog with that
        // article's title and the screen stays open.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitNewsDialog);
        assertEquals("手机厂商公布新一代快充方案", ((TextView) exit.findViewById(R.id.newstitle)).getText().toString());
        assertFalse(main.isFinishing());
    }
}
