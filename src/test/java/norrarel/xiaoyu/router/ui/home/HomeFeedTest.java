/*
 * Checks the home screen's news feed: the channel tabs and the pages behind them, the row types of
 * the recommended feed, paging and refresh, the not-interested flow and red packet, the configured
 * video channel, and an empty channel list. News.start prepares the server data and signed-in
 * user, and News.home builds the home fragment. The helpers below read the first child fragment,
 * which holds the recommended feed, and wait until its adapter has rows.
 */
package norrarel.xiaoyu.router.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.draralio.sdk.ui.feed.FeedFragment;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.dialog.NewsCloseDialog;
import norrarel.xiaoyu.router.common.widget.dialog.NewsRedDialog;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.home.adapter.HomePagerAdapter;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;
import norrarel.xiaoyu.router.ui.home.fragment.HomeItemFictionFragment;
import norrarel.xiaoyu.router.ui.home.fragment.HomeItemFragment;

import server.NewsApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Kept from setUp so tests can check reports carrying its uid and its coin balance after a red
     * packet.
     */
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        user = News.start();
    }

    private static List<String> tabs(HomeFragment home) {
        return News.texts(home.getView().findViewById(R.id.tablayout));
    }

    private static RecyclerView feed(HomeFragment home) {
        // Child fragment 0 is the recommended page's HomeItemFragment; later tests read its
        // refresh layout and back-to-top button the same way.
        RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        AppFlow.await("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void channelTabsShowTheFeedWithEachRowTypeAndTheNovelPage() {
        HomeFragment home = News.home();
        assertEquals("[推荐, 视频, 小说, 科技, 体育, 军事, 娱乐, 美食, 时尚, 育儿]", tabs(home).toString());
        ViewPager pages = home.getView().findViewById(R.id.viewpager);
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof HomeItemFragment);
        // The second page is the content SDK's FeedFragment, not one of the app's own item
        // fragments.
        assertTrue(((HomePagerAdapter) pages.getAdapter()).getItem(1) instanceof FeedFragment);

        RecyclerView list = feed(home);
        // 推荐 (chaid 0): top news first, small (1), three (2) and big (3) image rows, and the live red packet (6)
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(3, list.getAdapter().getItemViewType(1));
        // Only its position after the first row is checked, not an exact index.
        assertTrue(News.firstOfType(list, 2) > 0);
        View red = News.row(list, News.firstOfType(list, 6));
        assertEquals("今天还有19个在后面", ((android.widget.TextView) red.findViewById(R.id.redremain)).getText().toString());

        // Moving to page 2 creates the novel fragment on demand, so it is awaited by type rather
        // than read at a fixed index.
        pages.setCurrentItem(2);
        AppFlow.await("the novel page", () -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeItemFictionFragment && f.getView() != null));
        HomeItemFictionFragment novel = (HomeItemFictionFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeItemFictionFragment).findFirst().get();
        WebView store = (WebView) ((ViewGroup) novel.getView().findViewById(R.id.fl_web)).getChildAt(0);
        assertEquals("about:blank", shadowOf(store).getLastLoadedUrl());
        // The default true is returned only if the key is missing, so reading false shows the
        // novel page wrote the xiaoshuo flag as false.
        assertEquals(false, SPUtils.getInstance().getBoolean("xiaoshuo", true));
    }

    @Test
    public void loadMoreRefreshAndBackToTop() {
        HomeFragment home = News.home();
        RecyclerView list = feed(home);
        int first = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.swiprefresh);
        refresh.autoLoadmore();
        // autoLoadmore asks for the next page; the count rising above page 1's shows the rows were
        // appended.
        AppFlow.await("page 2", () -> list.getAdapter().getItemCount() > first);
        int second = list.getAdapter().getItemCount();

        View backTop = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.backtop);
        // News.row brings the last row into view, which scrolls the list far enough for the
        // back-to-top button to appear.
        News.row(list, list.getAdapter().getItemCount() - 1);
        AppFlow.await("the back-to-top button", () -> backTop.getVisibility() == View.VISIBLE);
        backTop.performClick();
        AppFlow.await("the top", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        // page 1 again (with the content SDK's video rows that have arrived since)
        home.refreshCurrent();
        // A refresh replaces the list with page 1, so the count falls below the two-page count.
        AppFlow.await("page 1 again", () -> list.getAdapter().getItemCount() < second);
    }

    @Test
    public void notInterestedRemovesTheRowAndATapOpensTheArticleOrTheRedPacket() {
        HomeFragment home = News.home();
        RecyclerView list = feed(home);
        int count = list.getAdapter().getItemCount();
        News.row(list, 0).findViewById(R.id.close).performClick();
        // Confirming in the close dialog both removes the row and reports it. Each is awaited
        // separately, since the report goes to the server.
        News.dialog(NewsCloseDialog.class).findViewById(R.id.dis_enjoy_btn).performClick();
        AppFlow.await("the row to go", () -> list.getAdapter().getItemCount() == count - 1);
        AppFlow.await("the report", () -> NewsApi.interests.contains(user.uid + ",1001,0,0"));

        // Row 0 is now the next article, 1002, because 1001 was the one removed.
        News.row(list, 0).performClick();
        Intent article = AppFlow.nextStarted();
        assertEquals(NewsDetailNewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1002", article.getStringExtra("nid"));

        News.row(list, News.firstOfType(list, 6)).performClick();
        News.dialog(NewsRedDialog.class);
        // Opening the red packet shows its dialog and credits the user; 30 is the balance the fake
        // server holds afterwards.
        assertEquals(30, user.coins);
    }

    /** The 视频 page lists the video channel the user config names: other videos than the built-in channel's. */
    @Test
    public void theVideoPageListsTheConfiguredChannel() {
        // Set before the home screen is built, so the video page is created with this channel
        // instead of the built-in one.
        MainApplication.getUserConfig().setChannel_id("1458");
        HomeFragment home = News.home();
        ViewPager pages = home.getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        FeedFragment feed = (FeedFragment) ((HomePagerAdapter) pages.getAdapter()).getItem(1);
        AppFlow.await("the channel's feed", () -> feed.getView() != null && ((RecyclerView) feed.getView()).getChildCount() > 0);
        assertEquals(2, ((RecyclerView) feed.getView()).getAdapter().getItemCount());
        // The first row's text is compared whole, spacing included.
        assertEquals("五分钟拉伸 缓解肩颈  05:00", ((TextView) ((RecyclerView) feed.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyChannelListLeavesOnlyTheVideoAndNovelPages() {
        NewsApi.channels = new JsonArray();
        HomeFragment home = News.home();
        // The video and novel pages stay even with no channels from the server; the recommended
        // tab and the rest came from the list.
        assertEquals("[视频, 小说]", tabs(home).toString());
    }
}
