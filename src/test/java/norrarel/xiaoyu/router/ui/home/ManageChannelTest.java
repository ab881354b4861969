/*
 * Robolectric tests of the channel-management screen against the local server. Each test resets
 * app state with AppFlow.fresh and signs in through News.start, then waits in channels for the
 * full list before clicking rows by adapter position. The first test starts the screen from the
 * home tab's add button, which gives it the request intent it later hands back as the result so
 * the home tab reloads its tabs. The second test launches the screen directly and makes the save
 * fail by withdrawing a channel from NewsApi.channels.
 */
package norrarel.xiaoyu.router.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.ChannelUtilView.ItemDragHelperCallBack;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.home.activity.ManageChannelActivity;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;

import server.NewsApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class ManageChannelTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        user = News.start();
    }

    /**
     * Returns only after the adapter exists and holds exactly 14 rows, so the row positions used
     * by the tests point into a fully loaded list and not a partly bound one.
     */
    private static RecyclerView channels(ManageChannelActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppFlow.await("the channels", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);
        return list;
    }

    @Test
    public void subscribeUnsubscribeReorderAndSaveReloadTheHomeTabs() {
        HomeFragment home = News.home();
        home.getView().findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home.getActivity()).getNextStartedActivityForResult();
        ManageChannelActivity screen = AppFlow.launch(ManageChannelActivity.class, request.intent);
        RecyclerView list = channels(screen);
        // AppFlow.texts walks the whole screen, so headers, hints and the done button sit in this
        // list alongside the channel names, in layout order.
        assertEquals("[频道管理, 我的频道, 长按拖动排序, 完成, 推荐, 科技, 体育, 军事, 娱乐, 美食, 时尚, 育儿, 点击添加频道, 财经, 汽车, 健康, 历史]",
                AppFlow.texts(screen).toString());

        News.row(list, 10).performClick();   // 财经 joins my channels
        News.row(list, 3).performClick();    // 体育 leaves them
        // Called without a click, this scrolls to and waits for row 3 to be bound again after the
        // two clicks moved rows, so the view holders passed to onMove below are not null.
        News.row(list, 3);
        ItemDragHelperCallBack drag = new ItemDragHelperCallBack(screen);
        // The helper refuses a drag onto position 1 and accepts one onto position 2; only the
        // accepted move changes the order that gets saved.
        assertFalse(drag.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(1)));
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(2)));
        News.row(list, 0).performClick();    // 完成

        // The save is asynchronous, and the screen finishing is the sign that the server accepted
        // it.
        AppFlow.await("the save", () -> screen.isFinishing());
        // The server stores channel ids in the order the user left them, after the add, the
        // removal and the drag.
        assertEquals(Arrays.asList(0, 4, 2, 7, 8, 10, 11, 5), user.channels);
        assertEquals(BaseActivity.statusBarMode, shadowOf(screen).getResultCode());
        // Feeding the screen's result back to the home activity under the original request intent
        // makes the home fragment reload its tabs, which the wait below checks by their titles.
        shadowOf(home.getActivity()).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        AppFlow.await("the new tabs", () -> News.texts(home.getView().findViewById(R.id.tablayout)).toString()
                .equals("[推荐, 视频, 小说, 军事, 科技, 娱乐, 美食, 时尚, 育儿, 财经]"));
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheScreenOpen() {
        ManageChannelActivity screen = AppFlow.launch(ManageChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageChannelActivity.class));
        RecyclerView list = channels(screen);
        // Removing index 7 from the offered channels makes the server refuse the saved list. The
        // screen must then stay open, show the server's message and leave the user's stored
        // channels empty.
        NewsApi.channels.remove(7);          // 育儿 is no longer offered
        News.row(list, 0).performClick();
        AppFlow.await("the refusal", () -> "频道不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(user.channels.isEmpty());
    }
}
