/*
 * Checks the first-run guide that a signed-out launch opens. The test picks a gender, then the
 * first tag, then toggles the third of that tag's channels. Finishing the guide must store the tag
 * and the channel list in preferences, clear the guide flag and start login. The stored values are
 * what LoginActivityTest later sends at sign-in.
 */
package norrarel.xiaoyu.router.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;

@RunWith(RobolectricTestRunner.class)
public class GuideSettingActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /** A signed-out first launch opens the guide: gender, tag, the tag's channels toggled, the choice kept for login. */
    @Test
    public void guideKeepsTheChosenTagAndChannels() {
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        GuideSettingActivity guide = (GuideSettingActivity) AppFlow.follow();
        RecyclerView boys = guide.findViewById(R.id.recw_boy);
        AppFlow.await("the tags", () -> boys.findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, boys.getAdapter().getItemCount());

        guide.findViewById(R.id.btn_boy).performClick();
        // Advances the main looper's clock by one second so work that the gender button posts with
        // a delay has run before ll_select is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, guide.findViewById(R.id.ll_select).getVisibility());
        boys.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView channels = guide.findViewById(R.id.tags_list);
        // The tag's channel list fills in after the tag tap, so the wait is for the third row
        // (position 2) before it is tapped.
        AppFlow.await("the channels", () -> channels.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, channels.getAdapter().getItemCount());
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        guide.findViewById(R.id.end).performClick();

        assertEquals("1", SPUtils.getInstance().getString("persontag"));
        assertEquals("[0, 2, 5]", SPUtils.getInstance().getString("newstag"));
        // The default passed here is true, so false proves the guide wrote the flag.
        assertFalse(SPUtils.getInstance().getBoolean("isNeedGuide", true));
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }
}
