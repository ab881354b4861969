package norrarel.xiaoyu.router.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.NewsCloseDialog;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDeleteDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDialog;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.home.activity.TalkActivity;

import server.AdApi;
import server.Json;
import server.LocalServer;
import server.NewsApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        user = News.start();
    }

    private static void addComments(int nid, int count) {
        for (int i = 0; i < count; i++) {
            NewsApi.Comment c = new NewsApi.Comment();
            c.id = 100 + i;
            c.nid = nid;
            c.uid = 9100 + i;
            c.nickname = "读者" + i;
            c.content = "评论" + i;
            c.createdAt = 1718003000 + i;
            NewsApi.comments.add(c);
        }
    }

    private static String started(String extra) {
        Intent next = AppFlow.nextStarted();
        return next.getComponent().getShortClassName() + ":" + (next.hasExtra(extra) ? next.getExtras().get(extra) : "");
    }

    @Test
    public void articlePageRelatedNewsCommentPagesAndFeedback() {
        addComments(1001, 9);
        NewsDetailNewActivity screen = News.article("1001");
        WebView page = screen.findViewById(R.id.webView);
        assertEquals(LocalServer.start().url("files") + "page/news.html?nid=1001", shadowOf(page).getLastLoadedUrl());
        AppFlow.await("the ad's show report", () -> AdApi.stats.contains("501,702,1"));
        RecyclerView related = screen.findViewById(R.id.recycleview);
        assertEquals(3, related.getAdapter().getItemCount());
        News.row(related, 0).performClick();
        assertEquals(".ui.home.activity.NewsDetailNewActivity:1003", started("nid"));

        RecyclerView talks = screen.findViewById(R.id.talkreview);
        assertEquals(10, talks.getAdapter().getItemCount());
        ((SmartRefreshLayout) screen.findViewById(R.id.swiprefresh)).autoLoadmore();
        AppFlow.await("comment page 2", () -> talks.getAdapter().getItemCount() == 11);
        News.row(talks, 9).findViewById(R.id.icon).performClick();
        assertEquals(".ui.myzone.activity.UserInfoActivity:9002", started("uid"));
        News.row(talks, 9).performClick();
        assertEquals(".ui.home.activity.NewsTalkDetailActivity:2", started("id"));

        screen.findViewById(R.id.interest_btn).performClick();
        screen.findViewById(R.id.dis_interest_btn).performClick();
        News.dialog(NewsCloseDialog.class).findViewById(R.id.bad_content_btn).performClick();
        AppFlow.await("the feedback", () -> NewsApi.interests.size() == 2);
        assertEquals("[" + user.uid + ",1001,1,0, " + user.uid + ",1001,0,1]", NewsApi.interests.toString());
    }

    @Test
    public void commentLikeReplyAndDeleteOwn() {
        NewsDetailNewActivity screen = News.article("1001");
        RecyclerView talks = screen.findViewById(R.id.talkreview);
        screen.findViewById(R.id.goreply).performClick();
        TalkDialog talk = (TalkDialog) News.dialog(TalkDialog.class);
        ((EditText) talk.findViewById(R.id.et_input)).setText("好文章");
        talk.findViewById(R.id.send).performClick();
        AppFlow.await("the comment", () -> talks.getAdapter().getItemCount() == 3);
        assertEquals("3", ((TextView) screen.findViewById(R.id.talkcount)).getText().toString());
        NewsApi.Comment mine = NewsApi.comments.get(NewsApi.comments.size() - 1);
        assertEquals("好文章", mine.content);

        News.row(talks, 1).findViewById(R.id.dianzan).performClick();        // 老张's comment
        AppFlow.await("the like", () -> NewsApi.comments.get(1).laudNum == 2);
        News.row(talks, 1).findViewById(R.id.action).performClick();         // someone else's: reply
        talk = (TalkDialog) News.dialog(TalkDialog.class);
        ((EditText) talk.findViewById(R.id.et_input)).setText("同意");
        talk.findViewById(R.id.send).performClick();
        AppFlow.await("the reply", () -> NewsApi.comments.size() == 6);
        NewsApi.Comment reply = NewsApi.comments.get(5);
        assertEquals(2, reply.pid);
        assertEquals(2, reply.topId);

        News.row(talks, 0).findViewById(R.id.action).performClick();         // my own: delete
        News.dialog(TalkDeleteDialog.class).findViewById(R.id.delete).performClick();
        AppFlow.await("the deletion", () -> talks.getAdapter().getItemCount() == 2);
        assertFalse(NewsApi.comments.contains(mine));
    }

    @Test
    public void anEmptyCommentIsNotPosted() {
        NewsDetailNewActivity screen = News.article("1001");
        screen.findViewById(R.id.goreply).performClick();
        TalkDialog talk = (TalkDialog) News.dialog(TalkDialog.class);
        talk.findViewById(R.id.send).performClick();                         // nothing typed: no request
        ((EditText) talk.findViewById(R.id.et_input)).setText("   ");
        talk.findViewById(R.id.send).performClick();                         // blanks: the server refuses
        AppFlow.await("the refusal", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(talk.isShowing());
        assertEquals(4, NewsApi.comments.size());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.talkreview)).getAdapter().getItemCount());
    }

    /** Runs the reading ring's current stage to its end (stage 1 takes 5 to 10 s, stage 2 the rest of 15). */
    private static void readOn(NewsDetailNewActivity screen, int scrollY) {
        ((NestedScrollView) screen.findViewById(R.id.scrollView)).scrollTo(0, scrollY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    private static int ring(NewsDetailNewActivity screen, String field) throws Exception {
        java.lang.reflect.Field f = screen.findViewById(R.id.pro_read).getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(screen.findViewById(R.id.pro_read));
    }

    @Test
    public void readingStagesEarnTheReadRewardAndAShareEarnsTheShareReward() throws Exception {
        NewsDetailNewActivity screen = News.article("1001");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pro_item).getVisibility());
        readOn(screen, 0);                                                   // stage 1 starts with the page
        assertTrue(ring(screen, "progress") < ring(screen, "max"));
        readOn(screen, 200);                                                 // stage 2 starts on a scroll
        AppFlow.await("the read reward", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("[+10, 阅读奖励(1/10)]", News.texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(10, user.coins);

        screen.findViewById(R.id.share).performClick();
        ShareDialog share = (ShareDialog) News.dialog(ShareDialog.class);
        share.findViewById(R.id.ll_wx).performClick();                       // the share stand-in returns at once:
        assertEquals(10, user.coins);                                        // under 3 s it does not count
        java.lang.reflect.Field callBack = ShareDialog.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        ((ShareDialog.CallBack) callBack.get(share)).shareSuccess();         // a share that took its time
        AppFlow.await("the share reward", () -> user.coins == 30);
    }

    @Test
    public void aRefusedReadRewardGivesNoCoins() throws Exception {
        NewsApi.rewardCounts.put(user.uid + ":read", 9);
        NewsDetailNewActivity screen = News.article("1001");
        readOn(screen, 0);
        NewsApi.rewardCounts.put(user.uid + ":read", 10);                    // the last one went elsewhere meanwhile
        readOn(screen, 200);
        AppFlow.await("the refusal", () -> "今日阅读奖励已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.coins);
        assertEquals(View.GONE, screen.findViewById(R.id.pro_item).getVisibility());

        NewsApi.rewardCounts.put(user.uid + ":read", 9);                     // one left again: a second submission would pay
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(0, user.coins);                                         // the read was submitted once
    }

    /** Comments: a load-more page that failed is asked for again, not skipped. */
    @Test
    public void aFailedCommentPageIsAskedForAgain() {
        addComments(1001, 9);
        NewsDetailNewActivity screen = News.article("1001");
        SmartRefreshLayout layout = screen.findViewById(R.id.swiprefresh);
        assertEquals(Arrays.asList(2, 2), AppFlow.loadMoreAfterAFailedPage(layout, "news/commentLists", "page",
                Json.obj("count", 11, "lists", Json.obj("data", new ArrayList<>()))));
    }

    @Test
    public void aNewsLinkOpensTheArticleAndBackOpensTheApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xyrouter://news?nid=1005"));
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0)
                .activityInfo.getComponentName());
        NewsDetailNewActivity screen = AppFlow.launch(NewsDetailNewActivity.class, link);
        WebView page = screen.findViewById(R.id.webView);
        AppFlow.await("the article", () -> (LocalServer.start().url("files") + "page/news.html?nid=1005").equals(shadowOf(page).getLastLoadedUrl()));
        screen.onBackPressed();
        assertEquals(".ui.common.LaunchNewActivity:", started("nid"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOlderArticleAndTalkScreensOpenFromAnIntent() {
        Intent older = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("nid", "1002");
        NewsDetailActivity article = AppFlow.launch(NewsDetailActivity.class, older);
        WebView page = article.findViewById(R.id.webView);
        AppFlow.await("the older article", () -> (LocalServer.start().url("files") + "page/news.html?nid=1002").equals(shadowOf(page).getLastLoadedUrl()));
        TalkActivity talk = AppFlow.launch(TalkActivity.class, new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class));
        assertFalse(talk.isFinishing());
    }

    @Test
    public void aMissingArticleEndsTheLoadingWithTheServersMessage() {
        UIHelper.toNewsDetailActivity(Robolectric.buildActivity(Activity.class).setup().get(), "9999");
        NewsDetailNewActivity screen = (NewsDetailNewActivity) AppFlow.follow();
        AppFlow.await("the refusal", () -> "新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());

        Intent older = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("nid", "9999");
        NewsDetailActivity article = AppFlow.launch(NewsDetailActivity.class, older);
        AppFlow.await("the older screen's refusal", () -> article.findViewById(R.id.dialog).getVisibility() == View.GONE);
        assertEquals("新闻不存在", ShadowToast.getTextOfLatestToast());
    }
}
