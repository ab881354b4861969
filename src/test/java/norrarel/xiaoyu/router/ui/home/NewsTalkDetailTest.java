/*
 * Robolectric tests of the comment-thread screen for comment 2 of article 1001: reply paging,
 * liking, replying, opening the article, retrying a failed page, and deleting the user's own
 * replies and own comment. reply adds fixture replies to NewsApi.comments; thread opens the screen
 * through UIHelper and waits for the reply list. Each test resets state and signs in first.
 */
package norrarel.xiaoyu.router.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDeleteDialog;
import norrarel.xiaoyu.router.common.widget.dialog.TalkDialog;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsTalkDetailActivity;

import server.NewsApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class NewsTalkDetailTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        user = News.start();
    }

    /**
     * Fixture replies always belong to article 1001 with topId 2, and pid chooses which comment
     * they answer. A caller that wants a top-level comment resets topId afterwards.
     */
    private static NewsApi.Comment reply(int id, int uid, int pid, String content) {
        NewsApi.Comment c = new NewsApi.Comment();
        c.id = id;
        c.nid = 1001;
        c.uid = uid;
        c.nickname = "读者" + id;
        c.content = content;
        c.pid = pid;
        c.topId = 2;
        NewsApi.comments.add(c);
        return c;
    }

    private static NewsTalkDetailActivity thread(int id, boolean fromPush) {
        // fromPush is passed through to UIHelper unchanged. The screen is the activity that call
        // starts, taken with AppFlow.follow.
        UIHelper.toNewsTalkDetailActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get(), id, fromPush);
        NewsTalkDetailActivity screen = (NewsTalkDetailActivity) AppFlow.follow();
        RecyclerView replies = screen.findViewById(R.id.review);
        AppFlow.await("the thread", () -> replies.getAdapter() != null);
        return screen;
    }

    @Test
    public void threadFromAPushLikesRepliesPagesAndOpensItsArticle() {
        for (int i = 0; i < 9; i++) {
            reply(200 + i, 9100 + i, 2, "回复" + i);
        }
        // With nine added replies the first page shows 10 rows, and loading more adds the one
        // left.
        NewsTalkDetailActivity screen = thread(2, true);
        assertEquals("国产芯片新品发布，性能提升三成", ((TextView) screen.findViewById(R.id.newstitle)).getText().toString());
        RecyclerView replies = screen.findViewById(R.id.review);
        assertEquals(10, replies.getAdapter().getItemCount());
        ((SmartRefreshLayout) screen.findViewById(R.id.swiprefresh)).autoLoadmore();
        AppFlow.await("reply page 2", () -> replies.getAdapter().getItemCount() == 11);

        screen.findViewById(R.id.ll_dianzan).performClick();
        // The like count label changes to "2" at once, before the server has stored the like; the
        // wait below checks the stored count.
        assertEquals("2", ((TextView) screen.findViewById(R.id.dianzannum)).getText().toString());
        AppFlow.await("the like", () -> NewsApi.comments.get(1).laudNum == 2);

        screen.findViewById(R.id.cslayout).performClick();
        TalkDialog talk = (TalkDialog) News.dialog(TalkDialog.class);
        ((EditText) talk.findViewById(R.id.et_input)).setText("赞同");
        talk.findViewById(R.id.send).performClick();
        // The reply is appended to the list (11 to 12 rows) and stored with pid and topId both 2.
        AppFlow.await("the reply", () -> replies.getAdapter().getItemCount() == 12);
        NewsApi.Comment mine = NewsApi.comments.get(NewsApi.comments.size() - 1);
        assertEquals(user.uid + ":2:2:赞同", mine.uid + ":" + mine.pid + ":" + mine.topId + ":" + mine.content);

        screen.findViewById(R.id.ll_news).performClick();
        assertEquals(NewsDetailNewActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReplyPageThatFailedIsAskedForAgain() {
        for (int i = 0; i < 9; i++) {
            reply(200 + i, 9100 + i, 2, "回复" + i);
        }
        NewsTalkDetailActivity screen = thread(2, false);
        RecyclerView replies = screen.findViewById(R.id.review);
        SmartRefreshLayout more = screen.findViewById(R.id.swiprefresh);
        // Removing index 1, the thread's own comment, makes the next page request fail with the
        // server's message. Putting it back at the same index keeps the list order, so the second
        // load must succeed and add one row, which shows the failed page was asked for again and
        // not skipped.
        NewsApi.Comment comment = NewsApi.comments.remove(1);               // the server fails the next page
        more.autoLoadmore();
        AppFlow.await("the failed page", () -> "评论不存在".equals(ShadowToast.getTextOfLatestToast()));
        NewsApi.comments.add(1, comment);
        more.autoLoadmore();
        AppFlow.await("reply page 2", () -> replies.getAdapter().getItemCount() == 11);
    }

    @Test
    public void deletingOwnRepliesAndOwnComment() {
        // user.uid is held as a String, so it is parsed for the fixture's int uid. With this one
        // reply the thread shows 3 rows, and the user's reply is row 0.
        NewsApi.Comment mine = reply(300, Integer.parseInt(user.uid), 2, "我的回复");
        NewsTalkDetailActivity screen = thread(2, false);
        RecyclerView replies = screen.findViewById(R.id.review);
        assertEquals(3, replies.getAdapter().getItemCount());
        News.row(replies, 0).findViewById(R.id.action).performClick();
        News.dialog(TalkDeleteDialog.class).findViewById(R.id.delete).performClick();
        AppFlow.await("the reply to go", () -> replies.getAdapter().getItemCount() == 2);
        assertTrue(!NewsApi.comments.contains(mine));

        // pid 0 and topId 0 make this a top-level comment, so the thread opened for it is headed
        // by the user's own comment. Deleting it through the reply button must close the screen.
        mine = reply(301, Integer.parseInt(user.uid), 0, "我的评论");
        mine.topId = 0;
        screen = thread(301, false);
        screen.findViewById(R.id.reply).performClick();
        News.dialog(TalkDeleteDialog.class).findViewById(R.id.delete).performClick();
        NewsTalkDetailActivity deleted = screen;
        AppFlow.await("the thread to close", deleted::isFinishing);
        assertTrue(!NewsApi.comments.contains(mine));
    }
}
