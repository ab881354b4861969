package norrarel.xiaoyu.router.ui.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.InviteDialog;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.ContactInviteActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.DIngZhiActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyTalkActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.MyWalletActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.WebFeedBackActivity;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.Json;
import server.MyzoneApi;
import server.NewsApi;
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
        AppFlow.assumeObjectBox();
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
        wallet.findViewById(R.id.iv_back).performClick();
        assertTrue(wallet.isFinishing());
    }

    /** Wallet: a load-more page that failed is asked for again, not skipped. */
    @Test
    public void walletAsksForAFailedPageAgain() {
        AppFlow.assumeObjectBox();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 15; i++) {
            MyzoneApi.wallet(me, 1, "阅读新闻", 10, now - i * 60_000L);
        }
        MainActivity main = MyTab.open();
        main.findViewById(R.id.allcount).performClick();
        Activity wallet = AppFlow.follow();
        AppFlow.await("the coin rows", () -> MyTab.list(wallet, R.id.review).getAdapter() != null);

        SmartRefreshLayout layout = wallet.findViewById(R.id.swiprefresh);
        assertEquals(Arrays.asList(2, 2), AppFlow.loadMoreAfterAFailedPage(layout, "user/myWallet", "pageNo",
                Json.obj("info_list", new ArrayList<>())));
    }

    /** My comments: pages of 10 with the end marker, delete after confirming, open the article. */
    @Test
    public void myCommentsPageDeleteAndOpen() {
        AppFlow.assumeObjectBox();
        for (int i = 1; i <= 12; i++) {
            comment(i, me, "评论" + i);
        }
        comment(13, Users.create("wx-other", "小红"), "别人的评论");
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
        assertEquals(16, NewsApi.comments.size());
        assertTrue(NewsApi.comments.stream().noneMatch(c -> c.id == 112));

        MyTab.list(talk, R.id.review).getChildAt(0).findViewById(R.id.item_news).performClick();
        android.content.Intent article = AppFlow.nextStarted();
        assertEquals(NewsDetailNewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1011", article.getStringExtra("nid"));
    }

    /** My comments: a load-more page that failed is asked for again, not skipped. */
    @Test
    public void myCommentsAsksForAFailedPageAgain() {
        AppFlow.assumeObjectBox();
        for (int i = 1; i <= 12; i++) {
            comment(i, me, "评论" + i);
        }
        MainActivity main = MyTab.open();
        MyTab.tapRow(main, R.id.recyclerView, "我的评论");
        Activity talk = AppFlow.follow();
        AppFlow.await("page 1", () -> MyTab.list(talk, R.id.review).getAdapter() != null);

        SmartRefreshLayout layout = talk.findViewById(R.id.swiprefresh);
        assertEquals(Arrays.asList(2, 2), AppFlow.loadMoreAfterAFailedPage(layout, "news/commentMyList", "page",
                Json.obj("lists", Json.obj("data", new ArrayList<>()))));
    }

    /** A comment posted on an article is listed under 我的评论 and deleted there. */
    @Test
    public void aCommentPostedOnAnArticleIsMyCommentToDelete() {
        AppFlow.assumeObjectBox();
        me.mobile = "13800000000";
        MainActivity main = MyTab.open();
        UIHelper.toNewsDetailActivity(main, "1001");
        Activity article = AppFlow.follow();
        AppFlow.await("the article", () -> MyTab.list(article, R.id.talkreview).getAdapter() != null);
        article.findViewById(R.id.goreply).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("写得好");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        AppFlow.await("the comment", () -> MyTab.list(article, R.id.talkreview).getAdapter().getItemCount() == 3);

        MyTab.tapRow(main, R.id.recyclerView, "我的评论");
        Activity talk = AppFlow.follow();
        AppFlow.await("my comment", () -> AppFlow.texts(talk).contains("写得好"));
        MyTab.list(talk, R.id.review).getChildAt(0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        AppFlow.await("the delete", () -> MyTab.list(talk, R.id.review).getAdapter().getItemCount() == 0);
        assertEquals(4, NewsApi.comments.size());
    }

    /** Feedback: the feedback page, a picture through the file chooser, the records link. */
    @Test
    public void feedbackPageUploadsAPicture() {
        AppFlow.assumeObjectBox();
        MainActivity main = MyTab.open();
        MyTab.tapRow(main, R.id.recyclerView, "意见反馈");
        Activity feedback = AppFlow.follow();
        assertTrue(feedback instanceof WebFeedBackActivity);
        WebView web = (WebView) ((ViewGroup) feedback.findViewById(R.id.fl_web)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/feedback.html"));

        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0][0]);

        MyTab.tap(feedback, "反馈记录");
        assertTrue(AppFlow.nextStarted().getStringExtra("url").endsWith("page/feedback_list.html"));
    }

    /** Invite contacts (the invite dialog's contacts entry): the contacts without an account, one invited by SMS. */
    @Test
    public void inviteContactsBySms() {
        AppFlow.assumeObjectBox();
        Users.create("wx-known", "老李").mobile = "13700000003";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        phones.setResults(new Object[][]{{"张三", "137 0000 0001"}, {"李四", "137-0000-0002"}, {"老李", "13700000003"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        MainActivity main = MyTab.open();
        InviteBean bean = new Gson().fromJson("{shareUrl2: 'http://invite'}", InviteBean.class);
        InviteDialog dialog = new InviteDialog(main, null, bean);
        dialog.show();
        dialog.findViewById(R.id.contact).performClick();
        Activity contacts = AppFlow.follow();
        assertTrue(contacts instanceof ContactInviteActivity);
        AppFlow.await("the contacts", () -> MyTab.list(contacts, R.id.review).getChildCount() == 2);
        assertTrue(AppFlow.texts(contacts).containsAll(Arrays.asList("张三", "13700000001", "李四")));

        MyTab.list(contacts, R.id.review).getChildAt(0).findViewById(R.id.item_invite).performClick();
        AppFlow.await("the invite", () -> "已邀请".equals(MyTab.text(contacts, R.id.item_invite)));
        assertTrue(MyzoneApi.zone(me).invited.contains("13700000001"));
    }

    /** Customise news (started as UIHelper.toDIngZhiActivity starts it): a tag, its channels, saved on the user. */
    @Test
    public void customiseNewsSavesTagAndChannels() {
        AppFlow.openClickDebounce();
        Activity dingzhi = AppFlow.launch(DIngZhiActivity.class, new Intent(RuntimeEnvironment.getApplication(), DIngZhiActivity.class));
        AppFlow.await("the tags", () -> MyTab.list(dingzhi, R.id.recw_boy).getAdapter() != null);
        dingzhi.findViewById(R.id.btn_boy).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.await("the boy tags", () -> MyTab.list(dingzhi, R.id.recw_boy).getChildCount() == 4);
        MyTab.tapRow(dingzhi, R.id.recw_boy, "科技数码");
        AppFlow.await("the channels", () -> MyTab.list(dingzhi, R.id.tags_list).getChildCount() > 0);
        MyTab.tapRow(dingzhi, R.id.tags_list, "财经");
        dingzhi.findViewById(R.id.end).performClick();
        AppFlow.await("the save", dingzhi::isFinishing);
        assertEquals("1", me.newsTag);
        assertEquals(Arrays.asList(0, 2, 5), me.channels);
    }

    private static void comment(int id, Users.User user, String content) {
        NewsApi.Comment comment = new NewsApi.Comment();
        comment.id = 100 + id;
        comment.uid = Integer.parseInt(user.uid);
        comment.nid = 1000 + id;
        comment.content = content;
        comment.createdAt = (int) (System.currentTimeMillis() / 1000) - 100 + id;
        NewsApi.comments.add(comment);
    }
}
