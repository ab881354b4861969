package norrarel.xiaoyu.router;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;

/**
 * The start command (README): starts the local server, points the app at it, launches the launcher
 * with its permissions granted, lets the app's own flow run and prints each screen. Set the
 * sign-in identity with -Dstub.wechat.identity=... to get past login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        AppFlow.fresh();
        Activity screen = AppFlow.launch(LaunchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        System.out.println(AppFlow.describe(screen));
        for (int i = 0; i < 6; i++) {
            Intent next = AppFlow.nextStarted();
            if (next == null) {
                AppFlow.await("the next screen", () -> true);
                next = AppFlow.nextStarted();
            }
            if (next == null) {
                break;
            }
            try {
                screen = AppFlow.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            AppFlow.await("the screen's first replies", () -> true);
            System.out.println(AppFlow.describe(screen));
        }
    }
}
