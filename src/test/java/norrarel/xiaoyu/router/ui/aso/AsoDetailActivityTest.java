package norrarel.xiaoyu.router.ui.aso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.ClickUtils;
import norrarel.xiaoyu.router.service.DownLoadService;
import norrarel.xiaoyu.router.service.MarketService;
import norrarel.xiaoyu.router.service.TryPlayService;
import norrarel.xiaoyu.router.ui.common.webview.bridge.TaskWebBridge;
import norrarel.xiaoyu.router.ui.workmomey.TaskDevice;
import norrarel.xiaoyu.router.ui.workmomey.activity.TryPlayListActivity;

import server.LocalServer;
import server.TaskApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskDevice.Root.class)
public class AsoDetailActivityTest {
    /** the app's timers (RxJava's computation scheduler) */
    private final TestScheduler clock = new TestScheduler();
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        TaskDevice.ready();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AsoDetailActivity.playTime = -1;
        user = AppFlow.signIn("wx-aso", "试玩用户");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * The market is missing: its APK is downloaded. Then the keyword goes to the clipboard and the
     * market's search opens under the market overlay; the app found and opened, the download
     * overlay counts the play time; then the try-play overlay counts the screen's playTime down
     * (tap: the detail) and the reward is paid.
     */
    @Test
    public void marketSearchTryPlayAndReward() throws Exception {
        ActivityController<AsoDetailActivity> screen = openTask("102");
        AsoDetailActivity detail = screen.get();
        File planted = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.demo.market.apk");
        planted.getParentFile().mkdirs();
        Files.write(planted.toPath(), new byte[]{1});                        // another app's file under the market's name
        tap(detail.findViewById(R.id.tv_confirm));
        AppStroreInstallDialog marketDialog = (AppStroreInstallDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机中未检测到「应用市场」", ((TextView) marketDialog.findViewById(R.id.down_load_text)).getText().toString());
        assertNotEquals("下载完成，手动安装", ((TextView) marketDialog.findViewById(R.id.down_load_btn)).getText().toString());
        tap(marketDialog.findViewById(R.id.down_load_btn));
        AppFlow.await("the market's download", () -> !marketDialog.isShowing());
        assertEquals("application/vnd.android.package-archive", AppFlow.nextStarted().getType());
        TaskDevice.installApp("com.demo.market");
        screen.pause().resume();

        MarketService market = host(detail, MarketService.class);
        DownLoadService download = host(detail, DownLoadService.class);
        TryPlayService tryPlay = host(detail, TryPlayService.class);
        tap(detail.findViewById(R.id.tv_confirm));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("天气早知道", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent search = AppFlow.nextStarted();
        assertEquals("market://search?q=天气早知道", search.getData().toString());
        assertEquals("com.demo.market", search.getPackage());
        assertEquals(1, overlays().size());

        screen.pause().stop();
        TaskDevice.installApp("com.demo.weather");
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        AppFlow.await("the task opened", () -> AsoDetailActivity.playTime == 120);
        assertEquals(2, overlays().size());
        clock.advanceTimeBy(120, TimeUnit.SECONDS);
        TaskApi.elapse(120);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<View> shown = overlays();
        assertEquals(3, shown.size());
        clock.advanceTimeBy(121, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AsoDetailActivity.playTime);
        TextView tip = shown.get(2).findViewById(R.id.tip);
        assertEquals("去领奖", tip.getText().toString());
        tip.performClick();
        Intent back = AppFlow.nextStarted();
        assertEquals(AsoDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("102", back.getStringExtra("taskId"));

        screen.restart().resume();
        AppFlow.await("the reward step", () -> "领取奖励".equals(((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString()));
        tap(detail.findViewById(R.id.tv_confirm));
        AppFlow.await("the award", () -> ShadowDialog.getLatestDialog() != marketDialog);
        assertEquals("0.80", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.money)).getText().toString());
        assertEquals(800, user.coins);
        assertEquals(3, TaskApi.run(user.uid, 102, false).status);
    }

    /** A screenshot task whose play time is over: two screenshots picked and sent go to review. */
    @Test
    public void screenshotsGoToReview() {
        TaskDevice.installApp("com.demo.notebook");
        TaskApi.Run run = new TaskApi.Run(user.uid, 101, false);
        run.openedAt = TaskApi.now() - 600;
        TaskApi.runs.add(run);
        AsoDetailActivity detail = openTask("101").get();
        assertEquals("上传审核", ((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString());

        pick(detail, R.id.rl_down, "/storage/emulated/0/DCIM/down.png");
        pick(detail, R.id.rl_home, "/storage/emulated/0/DCIM/home.png");
        tap(detail.findViewById(R.id.tv_confirm));
        AppFlow.await("the review", () -> run.status == 2);
        assertEquals(2, run.pics);
        AppFlow.await("the award dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.going_to_getmoney).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Leaving before the reward step asks; giving up cancels the task on the server and closes. */
    @Test
    public void givingUpCancelsTheTask() {
        AsoDetailActivity detail = openTask("101").get();
        tap(detail.findViewById(R.id.aso_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.think_alot).performClick();
        assertEquals(1, TaskApi.run(user.uid, 101, false).status);

        tap(detail.findViewById(R.id.aso_back));
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up).performClick();
        AppFlow.await("the cancel", () -> detail.isFinishing());
        TaskApi.Run run = TaskApi.run(user.uid, 101, false);
        assertEquals(4, run.status);
        assertEquals("已放弃任务", run.reason);
    }

    /** A task given up during its play, then another task: the second plays its own time. */
    @Test
    public void aLaterTaskPlaysItsOwnTime() {
        TaskDevice.installApp("com.demo.market");
        TaskDevice.installApp("com.demo.weather");
        ActivityController<AsoDetailActivity> first = openTask("102");
        host(first.get(), DownLoadService.class);
        tap(first.get().findViewById(R.id.tv_confirm));                     // its app is there: the play starts
        assertEquals("com.demo.weather", AppFlow.nextStarted().getComponent().getPackageName());
        AppFlow.await("the first task opened", () -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);                       // the watch looks every 5 s
            return AsoDetailActivity.playTime == 120;
        });
        tap(first.get().findViewById(R.id.aso_back));
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up).performClick();
        AppFlow.await("the cancel", () -> first.get().isFinishing());

        TaskDevice.installApp("com.demo.notebook");
        AsoDetailActivity second = openTask("101").get();
        host(second, DownLoadService.class);
        host(second, TryPlayService.class);
        tap(second.findViewById(R.id.tv_confirm));
        AppFlow.await("the second task opened with its own time", () -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            return AsoDetailActivity.playTime == 180;
        });
    }

    /** The try-play page applies for the task and opens it. */
    private ActivityController<AsoDetailActivity> openTask(String id) {
        String pages = LocalServer.start().url("files") + "page/";
        Activity list = AppFlow.launch(TryPlayListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TryPlayListActivity.class).putExtra("url", pages + "tryplay.html"));
        WebView web = list.findViewById(R.id.webview);
        ((TaskWebBridge) shadowOf(web).getJavascriptInterface("xnkk")).openasotask(id);
        Intent[] next = new Intent[1];
        AppFlow.await("the task's screen", () -> (next[0] = AppFlow.nextStarted()) != null);
        ActivityController<AsoDetailActivity> detail = Robolectric.buildActivity(AsoDetailActivity.class, next[0]).setup();
        AppFlow.await("the task's detail", () -> ((TextView) detail.get().findViewById(R.id.tv_make_money)).length() > 0);
        return detail;
    }

    /** Taps a view, the last tap long ago (ClickUtils lets one tap a second through). */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an empty screenshot slot and picks a picture in the picker it opens. */
    private static void pick(Activity detail, int slot, String path) {
        tap(detail.findViewById(slot));
        Intent picker = AppFlow.nextStarted();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType("image/png");
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
    }

    /** The host's part of binding: the service the screen binds, created with the screen's task. */
    private static <T extends Service> T host(Activity screen, Class<T> type) {
        Intent intent = new Intent(screen, type).putExtra("bean", (Parcelable) ReflectionHelpers.getField(screen, "detail"));
        T service = Robolectric.buildService(type, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(screen, type), binder);
        return service;
    }

    /** The overlay windows the services put on the screen, in order. */
    private static List<View> overlays() {
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews());
        views.removeIf(v -> v.getClass().getSimpleName().equals("DecorView"));
        return views;
    }
}
