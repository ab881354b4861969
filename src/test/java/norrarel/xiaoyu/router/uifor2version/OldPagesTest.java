/*
 * Robolectric tests of the older-version screens: the step-by-step guide, a channel's news list
 * and the redeem page. Each test starts from AppFlow.fresh(), adds a sign-in through oldSignIn
 * where one is needed, launches the screen, and checks results loaded from the server with
 * AppFlow.await conditions. A screen that a tap opens is taken from AppFlow.nextStarted as an
 * Intent, or from AppFlow.follow as the running activity.
 */
package norrarel.xiaoyu.router.uifor2version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.uifor2version.activity.GuideForEdition3Activity;
import norrarel.xiaoyu.router.uifor2version.activity.NewsActivity;
import norrarel.xiaoyu.router.uifor2version.activity.RedeemNowActivity;
import norrarel.xiaoyu.router.utils.SpUtils;

import server.Users;

@RunWith(RobolectricTestRunner.class)
public class OldPagesTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any sign-in or launch, so each test builds its users,
        // prefs and screens on the same fresh base.
        AppFlow.fresh();
    }

    /** A user signed in as the older versions store it. */
    static Users.User oldSignIn(int coins) {
        // oldSignIn(100) signs in "old-100" holding 100 coins, which the redeem screen later
        // shows; token, uid and phone are then written to SpUtils for the older screens to read.
        Users.User user = AppFlow.signIn("old-" + coins, "老用户");
        user.coins = coins;
        SpUtils.putString("access_token", user.token, null);
        SpUtils.putString("user_uid", user.uid, null);
        SpUtils.putString("phone", "13800000000", null);
        return user;
    }


    /** The tour shows one step a screen; "next" opens the next step and closes this one. */
    @Test
    public void guideStepsThroughTheTour() {
        GuideForEdition3Activity guide = AppFlow.launch(GuideForEdition3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideForEdition3Activity.class).putExtra("step", 4));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_guide4).getVisibility());
        AppFlow.tap(guide, R.id.tv_nextbutton);
        // The tap must start a screen for step 5 and finish this one, so the steps never stack.
        Intent next = AppFlow.nextStarted();
        assertEquals(5, next.getIntExtra("step", 0));
        assertTrue(guide.isFinishing());

        // Step 5 is the last one: built from the started Intent, it hides the close button, and
        // tapping its start-earning button finishes it.
        GuideForEdition3Activity last = (GuideForEdition3Activity) AppFlow.launch(GuideForEdition3Activity.class, next);
        assertEquals(View.GONE, last.findViewById(R.id.tv_close).getVisibility());
        assertEquals("知道了，开始赚", ((TextView) last.findViewById(R.id.tv_nextbutton)).getText().toString());
        AppFlow.tap(last, R.id.tv_nextbutton);
        assertTrue(last.isFinishing());
    }

    /** NewsActivity.start opens the channel's news: the first page, more on load-more, a row opens its page in the web screen. */
    @Test
    public void newsListLoadsPagesAndOpensAnItem() {
        // NewsActivity.start needs an Activity to start from, so a bare one is set up;
        // AppFlow.follow then yields the news screen it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsActivity.start(host, 3);
        NewsActivity news = (NewsActivity) AppFlow.follow();
        RecyclerView list = news.findViewById(R.id.recyclerview);
        AppFlow.await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, news.findViewById(R.id.news_progress).getVisibility());

        ((SmartRefreshLayout) news.findViewById(R.id.swiprefresh)).autoLoadmore();
        // Channel 3 pages as 10 rows, then 2 more on load-more, giving 12.
        AppFlow.await("the second page", () -> list.getAdapter().getItemCount() == 12);

        // Robolectric runs no layout pass, and RecyclerView creates view holders only while laying
        // out, so without this measure and 1080×1920 layout, position 0 would have no holder to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebViewActivity page = (WebViewActivity) AppFlow.follow();
        android.webkit.WebView web = page.findViewById(R.id.webLayout);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().endsWith("news/100.html"));
    }

    /** A channel without news shows the server's hint instead of a list. */
    @Test
    public void newsListShowsTheEmptyHint() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Channel 99 has no news, so the toaster view shows and tv_error carries the server's
        // hint.
        NewsActivity.start(host, 99);
        NewsActivity news = (NewsActivity) AppFlow.follow();
        TextView hint = news.findViewById(R.id.tv_error);
        AppFlow.await("the hint", () -> news.findViewById(R.id.toaster).getVisibility() == View.VISIBLE);
        assertEquals("这个频道暂时没有新闻", hint.getText().toString());
    }

    /** Redeem shows the rate and the user's points and worth; each option opens its page. */
    @Test
    public void redeemShowsRateAssetsAndOptions() {
        oldSignIn(100);
        RedeemNowActivity redeem = AppFlow.launch(RedeemNowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedeemNowActivity.class));
        TextView assets = redeem.findViewById(R.id.tv_myassets);
        AppFlow.await("the assets", () -> assets.getText().length() > 0);
        assertEquals("100 BDC≈35.00元", assets.getText().toString());
        AppFlow.await("the rate", () -> ((TextView) redeem.findViewById(R.id.tv_rateofexchange)).getText().toString().equals("1BDC=0.35元"));

        // The lfi_zfb option opens the shared WebViewActivity, with the withdraw page as its url
        // extra.
        AppFlow.tap(redeem, R.id.lfi_zfb);
        Intent page = AppFlow.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("bird/withdraw/alipay"));
    }

    /** Without a sign-in the server refuses: the reason is shown and nothing else. */
    @Test
    public void redeemWithoutSignInShowsTheReason() {
        RedeemNowActivity redeem = AppFlow.launch(RedeemNowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedeemNowActivity.class));
        // Without a sign-in the refusal arrives as a toast, and the asset line is never filled.
        AppFlow.await("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) redeem.findViewById(R.id.tv_myassets)).getText().toString());
    }
}
