/*
 * Tests the task history screen with Robolectric: each test signs a user in on freshly reset app
 * state, puts that user's runs into `TaskApi.runs`, launches the screen, and reads the results
 * from its list's adapter count and rows. The list grows only when the load-more footer is tapped.
 * The failed tab narrows the list to the runs with status 4.
 */
package norrarel.xiaoyu.router.ui.aso;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;

import server.TaskApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class TaskHisActivityTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        user = AppFlow.signIn("wx-history", "任务用户");
    }

    /** Twelve runs: a page of ten, the footer loads the other two; the failed tab shows the given-up runs with their reason. */
    @Test
    public void historyPagesAndFiltersByStatus() {
        // The first two runs get status 4 and a reason, and the other ten get status 3 and no
        // reason. The second argument alternates: i = 0 gives 101, and i = 1 gives 102.
        for (int i = 0; i < 12; i++) {
            TaskApi.Run run = new TaskApi.Run(user.uid, 101 + i % 2, false);
            run.status = i < 2 ? 4 : 3;
            run.reason = i < 2 ? "已放弃任务" : "";
            TaskApi.runs.add(run);
        }
        TaskHisActivity history = AppFlow.launch(TaskHisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskHisActivity.class));
        RecyclerView list = history.findViewById(R.id.his_task_recyclerview);
        // 11 rows means the first page of ten runs plus the footer row.
        AppFlow.await("the first page", () -> list.getAdapter().getItemCount() == 11);

        tapFooter(list);
        // 13 rows means all twelve runs plus the footer.
        AppFlow.await("the second page", () -> list.getAdapter().getItemCount() == 13);
        // A second tap finds nothing more to load, so the footer's text changes and the count
        // stays at 13.
        View footer = tapFooter(list);
        AppFlow.await("the end", () -> "没有数据啦".equals(((TextView) footer.findViewById(R.id.loadmore)).getText().toString()));
        assertEquals(13, list.getAdapter().getItemCount());

        history.findViewById(R.id.his_task_check_fail).performClick();
        // 3 rows means the two status-4 runs plus the footer.
        AppFlow.await("the failed runs", () -> list.getAdapter().getItemCount() == 3);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已放弃任务", ((TextView) row.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_reason).getVisibility());
    }

    /**
     * Scrolls to the last position, then measures and lays the list out so that a view holder
     * exists there. Without the layout pass, `findViewHolderForAdapterPosition` has nothing at
     * that position to return.
     */
    private static View tapFooter(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View footer = list.findViewHolderForAdapterPosition(last).itemView;
        footer.performClick();
        return footer;
    }
}
