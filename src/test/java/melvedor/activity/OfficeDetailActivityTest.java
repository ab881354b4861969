/*
 * Tests the task detail screen, which takes a "taskId" extra, loads that task from the local
 * server and lets the user join it. Joining runs the sign-in check, the server's apply call, a
 * record in the app's content provider keyed by package name, the APK download and the installer
 * intent. The tests set SideApi's applied, hold, down and downloads fields to shape the server's
 * answers and timing. A loaded screen shows callback_layout, and a failed load shows empty_layout
 * instead.
 */
package melvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.TestContract;

import server.SideApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class OfficeDetailActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /**
     * Runs the screen up to resumed and returns the controller, so a test can drive the later
     * lifecycle steps (pause, stop, destroy) itself.
     */
    private static ActivityController<OfficeDetailActivity> open(int taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeDetailActivity.class).putExtra("taskId", taskId);
        return Robolectric.buildActivity(OfficeDetailActivity.class, intent).setup();
    }

    private static OfficeDetailActivity loaded(int taskId) {
        OfficeDetailActivity screen = open(taskId).get();
        // The detail arrives on a background thread; callback_layout becomes visible only once the
        // reply has been bound.
        AppFlow.await("the task", () -> screen.findViewById(R.id.callback_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The record the screen keeps of a task it downloads, or null. */
    private static String record(String packageName) {
        // Queries the app's ContentResolver at TestContract's URI, filtering on the packagename
        // column. A null cursor is allowed by try-with-resources and gives null.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(TestContract.TestEntry.CONTENT_URI,
                new String[]{"name", "uid"}, "packagename=?", new String[]{packageName}, null)) {
            // A row whose name is 101 and whose uid is u gives "101/u".
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) + "/" + cursor.getString(1) : null;
        }
    }

    /** The task's detail; joining applies for it, records it, downloads its APK and hands it to the installer. */
    @Test
    public void joinDownloadsAndInstallsTheTasksApp() {
        Users.User user = AppFlow.signIn("wx-office", "悬赏用户");
        OfficeDetailActivity screen = loaded(101);
        // containsAll checks only that each text is present, not their order.
        assertTrue(AppFlow.texts(screen).containsAll(Arrays.asList("任务详情", "速读小说", "新用户", "高额", "1.50", "元")));
        assertEquals(2, ((HListView) screen.findViewById(R.id.img_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) screen.findViewById(R.id.des_list)).getAdapter().getCount());

        AppFlow.tap(screen, R.id.join_btn);
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the intent found, because nextStarted removes it
        // from the queue.
        AppFlow.await("the installer", () -> (install[0] = AppFlow.nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK goes to the installer as a content URI under the app's authority, ending in the
        // package's file name.
        assertEquals("content://norrarel.xiaoyu.router/download/com.example.novel.apk", install[0].getData().toString());
        // Exactly one task, 101, is in this user's applied set.
        assertEquals(Collections.singleton(101), SideApi.applied.get(user.uid));
        assertEquals("101/" + user.uid, record("com.example.novel"));
    }

    /** While downloading a second tap only says so; closing the screen stops the download. */
    @Test
    public void closingTheScreenStopsTheDownload() throws Exception {
        AppFlow.signIn("wx-office", "悬赏用户");
        // The server holds back the APK until this latch is counted down, so the download is still
        // running during the second tap and the teardown.
        SideApi.hold = new CountDownLatch(1);
        ActivityController<OfficeDetailActivity> controller = open(101);
        OfficeDetailActivity screen = controller.get();
        AppFlow.await("the task", () -> screen.findViewById(R.id.callback_layout).getVisibility() == View.VISIBLE);
        AppFlow.tap(screen, R.id.join_btn);
        // The record is written as soon as the download starts, before any APK bytes arrive.
        AppFlow.await("the download to start", () -> record("com.example.novel") != null);
        // The first tap left ButterKnife's debounce shut; it is reopened so the second click
        // reaches the handler.
        AppFlow.openClickDebounce();
        screen.findViewById(R.id.join_btn).performClick();
        // The toast is already recorded straight after performClick, with no looper run in
        // between.
        assertEquals("任务下载中....", ShadowToast.getTextOfLatestToast());

        // The screen is destroyed before the latch opens, so the APK arrives after the screen is
        // gone.
        controller.pause().stop().destroy();
        SideApi.hold.countDown();
        // downloads == 1 shows the server did send the APK. The sleep gives the download thread
        // time to end, and the final idle runs anything it posted, so a null nextStarted shows
        // that no installer intent followed.
        AppFlow.await("the APK sent", () -> SideApi.downloads.get() == 1);
        Thread.sleep(500);
        AppFlow.await("the app idle", () -> true);
        assertNull(AppFlow.nextStarted());
    }

    /** A task the user holds already: the server's question, and confirming gives it up and closes the screen. */
    @Test
    public void aHeldTaskCanBeGivenUp() {
        Users.User user = AppFlow.signIn("wx-office", "悬赏用户");
        // A mutable set, because giving the task up removes 101 from it.
        SideApi.applied.put(user.uid, new HashSet<>(Collections.singleton(101)));
        OfficeDetailActivity screen = loaded(101);
        AppFlow.tap(screen, R.id.join_btn);
        AppFlow.await("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你已领取过该任务，放弃后可重新领取，是否放弃？", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming sends the give-up call, and the set is empty once the server has handled it.
        AppFlow.await("the task given up", () -> SideApi.applied.get(user.uid).isEmpty());
        assertTrue(screen.isFinishing());
    }

    /** Signed out, joining asks for the sign-in. */
    @Test
    public void joinSignedOutAsksForSignIn() {
        // No sign-in here: fresh() left no stored login.
        OfficeDetailActivity screen = loaded(101);
        AppFlow.tap(screen, R.id.join_btn);
        // Asserted straight after the tap, with no wait, so the sign-in request is made without a
        // server round trip.
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /** A detail that fails to load offers a retry, which loads it; no task id closes the screen. */
    @Test
    public void failedLoadCanBeRetried() {
        // While down is true, the server fails the detail request.
        SideApi.down = true;
        OfficeDetailActivity screen = open(101).get();
        AppFlow.await("the retry", () -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        SideApi.down = false;
        // The empty layout is the retry button: tapping it loads the detail again.
        AppFlow.tap(screen, R.id.empty_layout);
        AppFlow.await("the task", () -> screen.findViewById(R.id.callback_layout).getVisibility() == View.VISIBLE);

        // A task id of 0 makes the screen finish already during setup.
        assertTrue(open(0).get().isFinishing());
    }
}
