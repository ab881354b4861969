/*
 * Runs the quick-play task flow under Robolectric against the local stub server: from the try-play
 * page, through the quick-play list's JavaScript bridge, to QuickPlayDetailActivity. setUp
 * prepares the device with TaskDevice.ready, signs in, and routes RxJava's computation scheduler
 * to a TestScheduler, so the play countdown moves only when a test advances it; tearDown restores
 * RxJava's defaults. openQuickTask opens a task screen. playAMinute stands for a minute in the
 * other app, and can move the stub server's clock too or leave it, so the phone and the server can
 * disagree. The tests cover payment, refusal, a long countdown and the USB debugging gate.
 */
package norrarel.xiaoyu.router.ui.workmomey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.dialog.MyPromptDialog;
import norrarel.xiaoyu.router.common.widget.dialog.QuickRewardDialog;
import norrarel.xiaoyu.router.ui.common.webview.bridge.TaskWebBridge;
import norrarel.xiaoyu.router.ui.workmomey.activity.QuickPlayDetailActivity;
import norrarel.xiaoyu.router.ui.workmomey.activity.TryPlayListActivity;

import server.Json;
import server.LocalServer;
import server.TaskApi;
import server.Users;

/**
 * The Root shadow makes AppUtils.isAppRoot answer from TaskDevice.Root.rooted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskDevice.Root.class)
public class QuickPlayTest {
    /** the app's timers (RxJava's computation scheduler) */
    private final TestScheduler clock = new TestScheduler();
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        TaskDevice.ready();
        // Every request for the computation scheduler gets this same clock, so the app's timers
        // advance only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        user = AppFlow.signIn("wx-quick", "试玩用户");
    }

    @After
    public void tearDown() {
        // Restores the schedulers so the handler does not stay in place for other test classes.
        RxJavaPlugins.reset();
    }

    /** From the try-play page: the quick-play list, the task, its APK, the app opened, the minute played, the coins. */
    @Test
    public void quickTaskDownloadsOpensTheAppAndPays() {
        ActivityController<QuickPlayDetailActivity> screen = openQuickTask("201");
        Activity detail = screen.get();
        // +300 is task 201's coin reward from the stub.
        assertEquals("+300", ((TextView) detail.findViewById(R.id.money)).getText().toString());

        detail.findViewById(R.id.download).performClick();
        AppFlow.await("the download", () -> ((ProgressBar) detail.findViewById(R.id.download)).getProgress() == 100);
        assertEquals("application/vnd.android.package-archive", AppFlow.nextStarted().getType());
        // The package is registered after the download; the pause and resume give the screen a
        // chance to notice it and show the play button.
        TaskDevice.installApp("com.demo.recipe");
        screen.pause().resume();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play).getVisibility());

        detail.findViewById(R.id.play).performClick();
        // Play launches the launcher activity that installApp registered for the package.
        assertEquals("com.demo.recipe", AppFlow.nextStarted().getComponent().getPackageName());
        playAMinute(screen, true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reward).getVisibility());

        detail.findViewById(R.id.reward).performClick();
        AppFlow.await("the reward", () -> ShadowDialog.getLatestDialog() instanceof QuickRewardDialog);
        // The 300 coins paid match the +300 shown.
        assertEquals(300, user.coins);
        assertEquals(3, TaskApi.run(user.uid, 201, true).status);
    }

    /** The phone's countdown ended but the server's has not: the claim is refused and the task keeps running. */
    @Test
    public void rewardBeforeThePlayTimeEndsIsRefused() {
        ActivityController<QuickPlayDetailActivity> screen = openQuickTask("202");
        TaskDevice.installApp("com.demo.steps");
        screen.pause().resume();
        screen.get().findViewById(R.id.play).performClick();
        // Only the phone's clock moves, so the stub server still counts the play time as not over.
        playAMinute(screen, false);

        screen.get().findViewById(R.id.reward).performClick();
        AppFlow.await("the refusal", () -> "试玩时间未到，请继续试玩".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof QuickRewardDialog);
        assertEquals(0, user.coins);
        // The stub's run for task 202 stays at status 1, while task 201 in the first test reaches
        // 3.
        assertEquals(1, TaskApi.run(user.uid, 202, true).status);
    }

    /** A play time of ten minutes: the countdown runs on to its end and the reward step shows. */
    @Test
    public void aLongPlayTimeCountsDownToTheReward() throws Exception {
        // a fresh process: no task counted down yet (the screen keeps them in a static map)
        Field counted = QuickPlayDetailActivity.class.getDeclaredField("completedTasks");
        counted.setAccessible(true);
        ((Map<?, ?>) counted.get(null)).clear();
        // quicktask/quicktaskDetail here answers the task with ten minutes of play left
        LocalServer.start().route("api", "quicktask/quicktaskDetail", call -> Json.obj("detail", Json.obj(
                "package_name", "com.demo.recipe", "coins", "300", "keyword", "口袋菜谱"), "remainTime", 600));
        // remainTime 600 makes the screen count down ten minutes for task 201.
        ActivityController<QuickPlayDetailActivity> screen = openQuickTask("201");
        TaskDevice.installApp("com.demo.recipe");
        screen.pause().resume();
        screen.get().findViewById(R.id.play).performClick();

        screen.pause();
        // One step of 600 seconds on the test clock covers the whole countdown, and the looper is
        // drained so that the timer's results land before the screen resumes.
        clock.advanceTimeBy(600, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        screen.resume();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.reward).getVisibility());
    }

    /** With USB debugging on, the download stops at the device gate's dialog. */
    @Test
    public void deviceGateBlocksTheDownload() {
        ActivityController<QuickPlayDetailActivity> screen = openQuickTask("201");
        // Only USB debugging is switched on after ready(), so the gate fails on that check alone.
        ShadowSettings.setAdbEnabled(true);
        screen.get().findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MyPromptDialog gate = (MyPromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("如需体验全部赚钱功能，请关闭USB调试功能！", ((TextView) gate.findViewById(R.id.tv_value)).getText().toString());
        // No progress and no started intent: the download never began.
        assertEquals(0, ((ProgressBar) screen.get().findViewById(R.id.download)).getProgress());
        assertNull(AppFlow.nextStarted());
    }

    /** The user plays in the other app for a minute (this screen paused), on the server's clock too or not. */
    private void playAMinute(ActivityController<QuickPlayDetailActivity> screen, boolean serverToo) {
        // The screen stays paused while the time passes, as when the user is in the other app.
        screen.pause();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        if (serverToo) {
            // TaskApi.elapse moves the stub server's play clock by the same minute.
            TaskApi.elapse(60);
        }
        // Runs the main-thread work the timer posted before the screen resumes.
        shadowOf(Looper.getMainLooper()).idle();
        screen.resume();
    }

    /** The try-play page opens the quick-play list, whose page applies for the task and opens it. */
    private ActivityController<QuickPlayDetailActivity> openQuickTask(String id) {
        String pages = LocalServer.start().url("files") + "page/";
        Activity list = AppFlow.launch(TryPlayListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TryPlayListActivity.class).putExtra("url", pages + "tryplay.html"));
        // The page's JavaScript interface "xnkk" is called directly in place of the page's script.
        WebView web = list.findViewById(R.id.webview);
        ((TaskWebBridge) shadowOf(web).getJavascriptInterface("xnkk")).openquickplaylist(pages + "quickplay.html");
        // AppFlow.follow gives the activity that the bridge call started.
        Activity quickList = AppFlow.follow();
        web = quickList.findViewById(R.id.webview);
        assertEquals(pages + "quickplay.html", shadowOf(web).getLastLoadedUrl());
        ((TaskWebBridge) shadowOf(web).getJavascriptInterface("xnkk")).openquicktask(id);
        Intent[] next = new Intent[1];
        AppFlow.await("the task's screen", () -> (next[0] = AppFlow.nextStarted()) != null);
        // Building the activity from the started intent with setup returns a controller that the
        // tests drive through pause and resume.
        ActivityController<QuickPlayDetailActivity> detail = Robolectric.buildActivity(QuickPlayDetailActivity.class, next[0]).setup();
        // The money text fills in once the stub's task detail has arrived.
        AppFlow.await("the task's detail", () -> ((TextView) detail.get().findViewById(R.id.money)).length() > 0);
        return detail;
    }
}
