/*
 * Checks the key search screen: the hot words, the search history folded to four rows and unfolded
 * on tap, the web search page each kind of query opens, how the history orders searched words, and
 * clearing it. The history lives in MySPUtils, which setUp empties and each test seeds with five
 * words. A search starts WebActivity with the query in the url extra, and opened() reads that
 * intent back.
 */
package norrarel.xiaoyu.router.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.CleanSearchRecordDialog;
import norrarel.xiaoyu.router.ui.common.webview.WebActivity;
import norrarel.xiaoyu.router.ui.home.activity.KeySearchActivity;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class KeySearchTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
        News.start();
        // Each test starts from an empty saved history before seeding its own.
        MySPUtils.removeSearchList();
    }

    private static String opened() {
        Intent web = AppFlow.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void hotWordsHistoryAndQueriesOpenTheSearchPage() {
        MySPUtils.setSearchlist(new ArrayList<>(Arrays.asList("天气", "股票", "电影", "菜谱", "航班")));
        // as the main screen's search bar opens it, with the hot word it shows
        UIHelper.toKeySearchActivity(Robolectric.buildActivity(Activity.class).setup().get(), "国产芯片");
        KeySearchActivity screen = (KeySearchActivity) AppFlow.follow();
        RecyclerView hot = screen.findViewById(R.id.review_hot);
        RecyclerView history = screen.findViewById(R.id.review_record);
        AppFlow.await("the hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 6);
        // Five words are saved but only four rows show until rl_record is tapped to unfold the
        // rest.
        assertEquals(4, history.getAdapter().getItemCount());
        screen.findViewById(R.id.rl_record).performClick();
        assertEquals(5, history.getAdapter().getItemCount());

        // The search button and history rows build the page URL with "?&keyword=", while the
        // hot-word row builds it with "?keyword=", as the asserts below expect.
        String search = LocalServer.start().url("files") + "page/search.html?&keyword=";
        News.row(hot, 1).performClick();
        assertEquals(LocalServer.start().url("files") + "page/search.html?keyword=%E9%A9%AC%E6%8B%89%E6%9D%BE", opened());
        screen.findViewById(R.id.search).performClick();
        // The search button searches the same word the hot-word tap just used, so both URLs carry
        // the same encoded keyword.
        assertEquals(search + "%E9%A9%AC%E6%8B%89%E6%9D%BE", opened());
        News.row(history, 3).performClick();
        assertEquals(search + "%E7%94%B5%E5%BD%B1", opened());
        // The most recent search comes first and a word already in the history moves to the front
        // rather than appearing twice. 电影 moves up from third place, and the hot word, searched
        // twice, appears once.
        assertEquals("[电影, 马拉松, 天气, 股票, 菜谱, 航班]", MySPUtils.getSearchlist().toString());

        screen.findViewById(R.id.clean).performClick();
        News.dialog(CleanSearchRecordDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_record).getVisibility());
        // After the confirm dialog the history section is hidden and the saved list is removed
        // outright, so reading it returns null rather than an empty list.
        assertNull(MySPUtils.getSearchlist());
    }

    @Test
    public void aSearchKeepsTheHistoryThatIsFoldedAway() {
        MySPUtils.setSearchlist(new ArrayList<>(Arrays.asList("天气", "股票", "电影", "菜谱", "航班")));
        UIHelper.toKeySearchActivity(Robolectric.buildActivity(Activity.class).setup().get(), "国产芯片");
        KeySearchActivity screen = (KeySearchActivity) AppFlow.follow();
        // Only four of the five seeded words show, as folded.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.review_record)).getAdapter().getItemCount());
        screen.findViewById(R.id.search).performClick();
        opened();
        // Clears the cached list in MySPUtils, so the next read comes from storage as after a
        // restart.
        ReflectionHelpers.setStaticField(MySPUtils.class, "searchlist", null);     // read again, as after a restart
        // The hint word goes in front and all five older words follow, including the fifth that
        // was folded away and never shown.
        assertEquals("[国产芯片, 天气, 股票, 电影, 菜谱, 航班]", MySPUtils.getSearchlist().toString());
    }
}
