package norrarel.xiaoyu.router;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.login.GuideSettingActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

/**
 * The start command (README): starts the local server, points the app at it, launches the launcher
 * with its permissions granted, lets the app's own flow run and prints each screen. The host's part
 * only: it starts each screen the app asks for and, where a screen waits for the user, does the
 * plainest thing (the guide's skip; the login button, the agreement being ticked already). Set the
 * sign-in identity with -Dstub.wechat.identity=... to get past login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        AppFlow.fresh();
        AppFlow.clearStorage();
        Activity screen = AppFlow.launch(LaunchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        print(screen);
        for (int i = 0; i < 6; i++) {
            if (screen instanceof GuideSettingActivity) {
                tap(screen, R.id.jump);
            } else if (screen instanceof LoginActivity) {
                tap(screen, R.id.login);
            }
            Intent next = waitForNext();
            if (next == null) {
                if (ShadowToast.getLatestToast() != null) {
                    View toast = ShadowToast.getLatestToast().getView();
                    System.out.println("  toast: " + (toast == null ? ShadowToast.getTextOfLatestToast()
                            : ((TextView) toast.findViewById(android.R.id.message)).getText()));
                }
                break;
            }
            try {
                screen = AppFlow.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle();
            print(screen);
        }
    }

    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        System.out.println("  tap: " + view.getResources().getResourceEntryName(id));
        view.performClick();
    }

    /** The screen the app asks for next, waiting up to 5 s for replies; null when it asks for none. */
    private static Intent waitForNext() {
        long end = System.currentTimeMillis() + 5_000;
        final Intent[] next = new Intent[1];
        while (next[0] == null && System.currentTimeMillis() < end) {
            AppFlow.await("the next screen", () -> true);
            next[0] = AppFlow.nextStarted();
            sleep();
        }
        return next[0];
    }

    /** Lets a new screen's first replies arrive (1 s). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            AppFlow.await("the screen's first replies", () -> true);
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + AppFlow.describe(screen).replaceFirst("\n", "\n  title: " + screen.getTitle() + "\n"));
    }
}
