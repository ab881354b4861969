/*
 * Drives the growth task screen against the local server: a signed-in user, a list of three tasks
 * loaded in the background, and taps on each row's state view to claim an award. SideApi.growth
 * maps each user's uid to a map from level (starting at 1) to that level's state. The tests edit
 * this map between taps to steer the server's answer. After each claim they check the award
 * dialog, the row's text and whether the screen finishes.
 */
package melvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melvedor.dialog.AwardNoticDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;

import server.SideApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class NewerTaskDetailActivityTest {
    /**
     * The signed-in user; its uid is the key to this user's entry in SideApi.growth.
     */
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        // Signs in before the screen opens, so the screen's task request is made as this user.
        user = AppFlow.signIn("wx-growth", "成长用户");
    }

    /**
     * The one-element array hands the activity back to the caller while the method returns the
     * list. An explicit 1080x1920 measure and layout makes the ListView create its row views,
     * which state() reads through getChildAt.
     */
    private ListView open(NewerTaskDetailActivity[] screen) {
        screen[0] = AppFlow.launch(NewerTaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewerTaskDetailActivity.class));
        ListView list = screen[0].findViewById(R.id.newer_task_listview);
        // The tasks arrive on a background thread, and the adapter is set only when their reply
        // runs on the main looper.
        AppFlow.await("the growth tasks", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * row is a child position, so it matches the adapter position only while the list is scrolled
     * to the top, as it is right after open().
     */
    private static TextView state(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.newer_task_item_state);
    }

    /** The growth tasks with their states; a claimable one is claimed, the notice's button closes the screen. */
    @Test
    public void claimsAGrowthAward() {
        NewerTaskDetailActivity[] screen = new NewerTaskDetailActivity[1];
        ListView list = open(screen);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppFlow.texts(screen[0]).contains("完善个人资料"));
        assertEquals("+1.0元", state(list, 1).getText().toString());

        state(list, 0).performClick();
        AppFlow.await("the award notice", () -> ShadowDialog.getLatestDialog() instanceof AwardNoticDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("完成第1级成长任务，获得0.5元", ((TextView) notice.findViewById(R.id.award_text)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.award_all_complete).getVisibility());
        assertEquals("已领取", state(list, 0).getText().toString());
        // Row 0 is level 1. After the claim, the server holds 2 for it, which matches the claimed
        // text the row now shows.
        assertEquals(Integer.valueOf(2), SideApi.growth.get(user.uid).get(1));

        // The notice's OK button closes the dialog and also finishes the activity.
        notice.findViewById(R.id.award_ok).performClick();
        assertTrue(screen[0].isFinishing());
    }

    /** A claim the server refuses leaves claiming open; the last level claimed completes them all. */
    @Test
    public void refusedClaimCanBeRetried() {
        NewerTaskDetailActivity[] screen = new NewerTaskDetailActivity[1];
        ListView list = open(screen);
        // With level 1 set to 0, the server refuses the claim.
        SideApi.growth.get(user.uid).put(1, 0);
        state(list, 0).performClick();
        // The wait ends once the latest dialog has been shown and closed again, and the next line
        // checks that it was not an award notice.
        AppFlow.await("the refusal", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AwardNoticDialog);

        // Level 1 set back to 1 becomes claimable, and levels 2 and 3 are set to 2 (claimed).
        // Claiming level 1 then leaves no level unclaimed, so the notice shows its all-complete
        // line.
        SideApi.growth.get(user.uid).put(1, 1);
        SideApi.growth.get(user.uid).put(2, 2);
        SideApi.growth.get(user.uid).put(3, 2);
        state(list, 0).performClick();
        AppFlow.await("the award notice", () -> ShadowDialog.getLatestDialog() instanceof AwardNoticDialog);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.award_all_complete).getVisibility());
    }
}
