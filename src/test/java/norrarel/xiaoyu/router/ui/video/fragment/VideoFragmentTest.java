/*
 * Tests the main screen's video tab by launching MainActivity at TAB_VIDEO and driving its
 * RecyclerView of PPTVVideoView pages. Meanwhile the stub server's VideoApi records likes and stat
 * events. Playback is observed through each page's getPlayState and PPTVSdkMgr's getRelTime. When
 * a test needs to see or fail requests, a local-server route replaces a single API path. Reward
 * tests seed a RewardTaskBean in ObjectBox and a VideoCountTime in SPUtils before the tab opens.
 */
package norrarel.xiaoyu.router.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.PPTVVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.objectbox.Box;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean;
import norrarel.xiaoyu.router.ui.video.activity.VideoScreenActivity;

import server.ApiError;
import server.Json;
import server.LocalServer;
import server.Users;
import server.VideoApi;

/**
 * The main screen's video tab (VideoFragment) against stubs/server, playing through PPTVSdkMgr on
 * the platform's MediaPlayer (each link a 60 s clip).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        user = AppFlow.signIn("openid-video", "看视频的人");
        // Each source is reported as 60 000 ms long, the length the seek and full-screen checks
        // are computed from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * The "position" extra chooses the tab MainActivity opens on.
     */
    private MainActivity openVideoTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("position", MainActivity.TAB_VIDEO);
        return AppFlow.launch(MainActivity.class, intent);
    }

    /**
     * Finds the VideoFragment among the activity's fragments and returns its view, failing the
     * test if none is attached.
     */
    private static View videoTab(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no video tab");
    }

    private static View page(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * -1 marks a page not yet laid out, a value distinct from the states the tests wait on, so
     * those waits keep polling until the page exists.
     */
    private static int playState(RecyclerView list, int position) {
        View page = page(list, position);
        return page == null ? -1 : ((PPTVVideoView) page.findViewById(R.id.video)).getPlayState();
    }

    @Test
    public void playsTheListFromTheServer() {
        MainActivity main = openVideoTab();
        RecyclerView list = main.findViewById(R.id.review);
        // 7 is the state read while playing and 8 after a pause tap, as the taps below show.
        AppFlow.await("the first video playing", () -> playState(list, 0) == 7);
        View page = page(list, 0);
        assertEquals("清晨的江边慢跑十公里", ((TextView) page.findViewById(R.id.content)).getText().toString());

        // tap: pause, tap again: play on
        page.findViewById(R.id.video).performClick();
        assertEquals(8, playState(list, 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.status).getVisibility());
        page.findViewById(R.id.video).performClick();
        assertEquals(7, playState(list, 0));

        // seek to the middle
        SeekBar seekBar = page.findViewById(R.id.seekbar);
        // Progress 50 should seek to 30 s, half the 60 s clip. The listener is called by hand
        // because setProgress alone does not fire onStopTrackingTouch.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        AppFlow.await("the seek", () -> PPTVSdkMgr.getInstance().getRelTime() == 30);

        // the next page loads without restarting the video
        main.findViewById(R.id.swiprefresh).post(() -> ((com.scwang.smartrefresh.layout.SmartRefreshLayout)
                main.findViewById(R.id.swiprefresh)).autoLoadmore());
        AppFlow.await("the second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(30, PPTVSdkMgr.getInstance().getRelTime());

        // like
        page.findViewById(R.id.ll_dianzan).performClick();
        // The count updates on the page at once; the server's lauds set for the uid must then gain
        // video 101.
        assertEquals("36", ((TextView) page.findViewById(R.id.tv_dianzan)).getText().toString());
        AppFlow.await("the like on the server", () -> VideoApi.lauds.containsKey(user.uid)
                && VideoApi.lauds.get(user.uid).contains(101));

        // share
        page.findViewById(R.id.ll_share).performClick();
        // Opening the share dialog is expected to pause the video, giving state 8.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertEquals(8, playState(list, 0));
        ShadowDialog.getLatestDialog().dismiss();

        // full screen goes on from where the tab was
        page.findViewById(R.id.allscreen).performClick();
        // follow returns the started activity. Its player must reach the playing state at 30 000
        // ms, continuing the tab's 30 s seek.
        Activity screen = AppFlow.follow();
        assertTrue(screen instanceof VideoScreenActivity);
        PPTVVideoView full = screen.findViewById(R.id.video);
        AppFlow.await("the full-screen player", () -> full.getPlayState() == 7);
        assertEquals(30_000, full.getCurrentPosition());
    }

    /** A next page that failed ends the loading and is asked for again, not skipped. */
    @Test
    public void aFailedPageIsAskedForAgain() {
        MainActivity main = openVideoTab();
        RecyclerView list = main.findViewById(R.id.review);
        AppFlow.await("the first video playing", () -> playState(list, 0) == 7);

        // video/lists here only notes the page asked for; the first of them fails
        List<Integer> pages = new ArrayList<>();
        // Installed after the first page loaded, this route records the page number asked for. Its
        // first call fails with ApiError, and later calls return an empty data array.
        LocalServer.start().route("api", "video/lists", call -> {
            pages.add(call.num("page", 0));
            if (pages.size() == 1) {
                throw new ApiError(10001, "服务繁忙");
            }
            return Json.obj("data", new JsonArray());
        });
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = main.findViewById(R.id.swiprefresh);
        layout.autoLoadmore();
        AppFlow.await("the failed page", () -> pages.size() == 1);
        // autoLoadmore is retried until it reports true, showing the failed load ended. The
        // repeated page number 2 then shows the failed page was asked for again, not skipped.
        AppFlow.await("load more again", layout::autoLoadmore);
        AppFlow.await("the page again", () -> pages.size() == 2);
        assertEquals(Arrays.asList(2, 2), pages);
    }

    @Test
    public void watchTimeFinishesTheRewardTask() {
        // passtask/finishTask belongs to the tasks area's module; here it only notes what the tab sends
        List<String> finished = new ArrayList<>();
        // The route records each task_key sent and replies with no body; the wait also needs the
        // ObjectBox row to be gone.
        LocalServer.start().route("api", "passtask/finishTask", call -> {
            finished.add(call.str("task_key"));
            return null;
        });
        RewardTaskBean task = new RewardTaskBean();
        task.setName("watch_video_1");
        task.setTask_type(1);
        task.setTarget_type(1);
        task.setTarget_num(1);
        task.setIs_show(1);
        Box<RewardTaskBean> box = MainApplication.getBoxStore().boxFor(RewardTaskBean.class);
        box.put(task);
        // 59 stored leaves one second: at 58 the countdown test shows 00:02, so the stored count
        // runs up to 60.
        SPUtils.getInstance().put("VideoCountTime", 59);

        View tab = videoTab(openVideoTab());
        AppFlow.await("the task finished", () -> finished.contains("watch_video_1") && box.count() == 0);
        // The reward progress item is hidden once its task is finished.
        assertEquals(View.GONE, tab.findViewById(R.id.pro_item).getVisibility());
    }

    /** The reward countdown shows the seconds left and stops at 00:00. */
    @Test
    public void rewardCountdownEndsAtZero() throws InterruptedException {
        RewardTaskBean task = new RewardTaskBean();
        task.setName("watch_video_1");
        task.setTask_type(1);
        task.setTarget_type(1);
        task.setTarget_num(1);
        task.setIs_show(1);
        MainApplication.getBoxStore().boxFor(RewardTaskBean.class).put(task);
        // 58 stored shows "00:02" (60 − 58) and then counts down.
        SPUtils.getInstance().put("VideoCountTime", 58);

        TextView time = videoTab(openVideoTab()).findViewById(R.id.rewardtime);
        AppFlow.await("2 s left", () -> "00:02".equals(time.getText().toString()));
        AppFlow.await("the end", () -> "00:00".equals(time.getText().toString()));
        // Real time passes here, then the always-true wait lets pending ticks run, so a countdown
        // that went below zero would show in the text.
        Thread.sleep(1500);
        AppFlow.await("the tick after", () -> true);
        assertEquals("00:00", time.getText().toString());
    }

    @Test
    public void anEmptyListPlaysNothing() {
        // An empty video array makes the list's first load return nothing.
        VideoApi.videos = new JsonArray();
        MainActivity main = openVideoTab();
        RecyclerView list = main.findViewById(R.id.review);
        AppFlow.await("the list", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideoThatCannotBeOpenedIsReportedToTheStatHost() {
        String link = VideoApi.videos.get(0).getAsJsonObject().get("SDKplayLink").getAsString();
        // addException makes opening fail with this IOException for the first video's link only.
        ShadowMediaPlayer.addException(DataSource.toDataSource(link), new IOException("no such media"));
        MainActivity main = openVideoTab();
        RecyclerView list = main.findViewById(R.id.review);
        // 6 is the state the player is expected to reach after that failure, before the stat host
        // receives its report.
        AppFlow.await("the player error", () -> playState(list, 0) == 6);
        AppFlow.await("the error report", () -> !VideoApi.statEvents.isEmpty());
        JsonObject event = VideoApi.statEvents.get(0);
        assertEquals("PLAY", event.get("type").getAsString());
        assertEquals("0", event.getAsJsonObject("params").get("isps").getAsString());
        assertFalse(event.getAsJsonObject("extra").get("errorcode").getAsString().isEmpty());
    }
}
