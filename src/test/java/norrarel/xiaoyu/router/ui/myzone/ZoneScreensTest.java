package norrarel.xiaoyu.router.ui.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyTalkActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;

import server.LocalServer;
import server.MyzoneApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class ZoneScreensTest {
    private Users.User me;

    @Before
    public void setUp() {
        AppFlow.fresh();
        me = AppFlow.signIn("wx-me", "小明");
    }

    /** Wallet: balances, the announcement, the coin tab paged by load more, the exchange tab, withdraw. */
    @Test
    public void walletPagesItsTabs() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 15; i++) {
            MyzoneApi.wallet(me, 1, "阅读新闻", 10, now - i * 60_000L);
        }
        MyzoneApi.wallet(me, 2, "兑换零钱", 100, now);
        MainActivity main = MyTab.open();
        main.findViewById(R.id.allcount).performClick();
        Activity wallet = AppFlow.follow();
        assertTrue(wallet instanceof MyWalletActivity);
        AppFlow.await("the coin rows", () -> MyTab.list(wallet, R.id.review).getAdapter() != null);
        assertEquals("50", MyTab.text(wallet, R.id.allcount));
        assertEquals("150", MyTab.text(wallet, R.id.allcoins));
        assertEquals("金币每天凌晨自动兑换成零钱", MyTab.text(wallet, R.id.announcement));
        assertEquals(10, MyTab.list(wallet, R.id.review).getAdapter().getItemCount());

        ((SmartRefreshLayout) wallet.findViewById(R.id.swiprefresh)).autoLoadmore();
        AppFlow.await("page 2", () -> MyTab.list(wallet, R.id.review).getAdapter().getItemCount() == 15);
        MyTab.tap(wallet, "兑换记录");
        AppFlow.await("the exchange rows", () -> MyTab.list(wallet, R.id.review).getAdapter().getItemCount() == 1);
        assertTrue(AppFlow.texts(wallet).contains("-100"));

        wallet.findViewById(R.id.announcement).performClick();
        assertTrue(AppFlow.nextStarted().getStringExtra("url").endsWith("page/myzone_wallet.html"));
        wallet.findViewById(R.id.cash).performClick();
        assertTrue(AppFlow.nextStarted().getStringExtra("url").endsWith("page/exchange.html"));
    }

    /** My comments: pages of 10 with the end marker, delete after confirming, open the article. */
    @Test
    public void myCommentsPageDeleteAndOpen() {
        for (int i = 1; i <= 12; i++) {
            comment(i, me, "评论" + i);
        }
        comment(13, Users.create("wx-other", "小红"), "别人的评论");
        // news/commentDel belongs to NewsApi (news comments); until the branches meet it is stood in for here
        LocalServer.start().route("api", "news/commentDel", call -> {
            String uid = call.requireUser().uid;
            MyzoneApi.comments.removeIf(c -> c.id == call.num("id", 0) && c.uid.equals(uid));
            return "删除成功";
        });
        MainActivity main = MyTab.open();
        MyTab.tapRow(main, R.id.recyclerView, "我的评论");
        Activity talk = AppFlow.follow();
        assertTrue(talk instanceof MyTalkActivity);
        AppFlow.await("page 1", () -> MyTab.list(talk, R.id.review).getAdapter() != null);
        assertEquals(10, MyTab.list(talk, R.id.review).getAdapter().getItemCount());
        assertEquals(View.GONE, talk.findViewById(R.id.havetalk).getVisibility());

        ((SmartRefreshLayout) talk.findViewById(R.id.swiprefresh)).autoLoadmore();
        AppFlow.await("page 2", () -> MyTab.list(talk, R.id.review).getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, talk.findViewById(R.id.havetalk).getVisibility());

        MyTab.list(talk, R.id.review).getChildAt(0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        AppFlow.await("the delete", () -> MyTab.list(talk, R.id.review).getAdapter().getItemCount() == 11);
        assertEquals(12, MyzoneApi.comments.size());
        assertTrue(MyzoneApi.comments.stream().noneMatch(c -> c.id == 12));

        MyTab.list(talk, R.id.review).getChildAt(0).findViewById(R.id.item_news).performClick();
        android.content.Intent article = AppFlow.nextStarted();
        assertEquals(NewsDetailNewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n11", article.getStringExtra("nid"));
    }

    private static void comment(int id, Users.User user, String content) {
        MyzoneApi.Comment comment = new MyzoneApi.Comment();
        comment.id = id;
        comment.uid = user.uid;
        comment.nid = "n" + id;
        comment.title = "新闻" + id;
        comment.content = content;
        comment.createdAt = (int) (System.currentTimeMillis() / 1000) - 100 + id;
        MyzoneApi.comments.add(comment);
    }
}
