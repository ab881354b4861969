/*
 * Tests the launch screen with Robolectric on reset app state and cleared storage, launching
 * `LaunchNewActivity` directly for each case. Each test reads what the screen started through
 * `AppFlow.nextStarted` and the flags it keeps in `SPUtils`. It also checks the dialogs it shows
 * and what the server recorded in `Users.activations` and `AdApi.stats`. The cases cover a first
 * signed-in launch, a cached ad, the alternating splash, denied permissions and an expired token.
 */
package norrarel.xiaoyu.router.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.widget.dialog.LaunchPermissDialog;
import norrarel.xiaoyu.router.common.widget.dialog.PermissForbidDialog;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

import server.AdApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class LaunchNewActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
        AppFlow.clearStorage();
    }

    private static LaunchNewActivity launch() {
        return AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
    }

    /** A signed-in first launch: the app switch, the user's config, the clipboard attribution, then the main screen. */
    @Test
    public void signedInLaunchLoadsConfigReportsAttributionAndOpensMain() {
        Users.User user = AppFlow.signIn("o1", "Tom");
        // Cleared so that the wait below can see the launch turn it on again.
        MainApplication.configEnabled = false;
        // The clipboard text carries the attribution id that should be reported with the
        // activation.
        CopyTxtUtils.copyTxtToClipboard("bxm_id=B77");

        LaunchNewActivity screen = launch();

        // `MainActivity` is started at once and the launcher finishes; config and attribution
        // arrive afterwards.
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        AppFlow.await("config and attribution", () -> MainApplication.configEnabled
                && MainApplication.userConfig != null && !Users.activations.isEmpty());
        assertEquals(user.uid, MainApplication.userConfig.getCloud_token());
        // The reported activation ends with the clipboard's id, and the clipboard is emptied
        // afterwards.
        assertTrue(Users.activations.get(0).endsWith(",B77"));
        assertEquals("", CopyTxtUtils.paste());
    }

    /** A later launch shows the own ad the main screen cached, reports it shown and counts down to the next screen. */
    @Test
    public void laterLaunchShowsCachedAdWithCountdown() {
        AppFlow.signIn("o1", "Tom");
        // Not the first launch, with an ad image path and ad bean cached; the bean has id 9 and
        // position launch.
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("advpath", "http://localhost/files/img/ad.png");
        SPUtils.getInstance().put("AdvListBean", "{\"id\":9,\"position\":\"launch\"}");

        LaunchNewActivity screen = launch();
        AppFlow.await("the ad", () -> !AdApi.stats.isEmpty());

        TextView skip = screen.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip label starts its countdown at 3.
        assertEquals("跳过\t\t3", skip.getText().toString());
        // The shown-stat is recorded as id, position and 1: "9,launch,1".
        assertEquals("9,launch,1", AdApi.stats.get(0));
        // Nothing is started while the ad counts down; the next screen starts only when the screen
        // finishes.
        assertNull(AppFlow.nextStarted());
        AppFlow.await("the countdown", () -> screen.isFinishing());
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /** Without a cached ad the launches alternate between the two splash stand-ins, each going on when it has no ad. */
    @Test
    public void splashStandInsAlternateAndGoOn() {
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("isNeedGuide", false);

        LaunchNewActivity first = launch();
        // The first launch stores type 0 and stays open until 2 seconds of main-looper time pass.
        // The second stores 1 and finishes at once. Both go to login because no one is signed in.
        assertEquals(0, SPUtils.getInstance().getInt("kaiPingType"));
        assertFalse(first.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(first.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

        LaunchNewActivity second = launch();
        assertEquals(1, SPUtils.getInstance().getInt("kaiPingType"));
        assertTrue(second.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /** Without the permissions the explanation dialog asks for them; a permanent denial shows the settings dialog. */
    @Test
    public void deniedPermissionsShowTheDialogsAndStop() {
        // `READ_PHONE_STATE` is denied, so the launch stops at the explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        LaunchNewActivity screen = launch();

        assertTrue(ShadowDialog.getLatestDialog() instanceof LaunchPermissDialog);
        // Tapping `doit` requests the denied permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.doit).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a denial for request code 100. The screen answers with the settings dialog,
        // leaves `permissionAllowed` false and does not clear `isFirst`.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissForbidDialog);
        assertFalse(screen.permissionAllowed);
        assertTrue(SPUtils.getInstance().getBoolean("isFirst", true));

        // Exiting from that dialog finishes the screen without reporting an activation.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Users.activations.isEmpty());
    }

    /** A stored token the server no longer knows: user/userConfig answers 100003 and the app asks for a new login. */
    @Test
    public void expiredTokenSendsBackToLogin() {
        AppFlow.signIn("o1", "Tom");
        // The server loses the token that `signIn` just stored.
        server.LocalServer.reset();

        launch();
        List<String> started = new ArrayList<>();
        final Intent[] login = new Intent[1];
        // Drains every intent started so far on each poll and keeps the login intent once it
        // appears. `MainActivity` is started before it.
        AppFlow.await("the login screen", () -> {
            for (Intent next; (next = AppFlow.nextStarted()) != null; ) {
                started.add(next.getComponent().getClassName());
                login[0] = next.getComponent().getClassName().equals(LoginActivity.class.getName()) ? next : login[0];
            }
            return login[0] != null;
        });
        assertTrue(started.contains(MainActivity.class.getName()));
        // Login is started with `FLAG_ACTIVITY_CLEAR_TASK` set, and the stored token is emptied.
        assertTrue((login[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", MainApplication.getToken());
    }
}
