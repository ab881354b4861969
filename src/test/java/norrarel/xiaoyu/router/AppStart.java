/*
 * Walks the app from the launcher through at most six screen changes and prints each screen's
 * title, texts and list sizes instead of asserting anything. On each pass it taps the guide's skip
 * or the login button if that screen is showing, waits for the app's next start request and
 * launches it itself. When no request comes, it prints the latest toast and stops. If the walk
 * ends on the main screen, it clicks each bottom tab and prints the page that tab shows.
 */
package norrarel.xiaoyu.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.login.GuideSettingActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;

/**
 * The start command (README): starts the local server, points the app at it, launches the launcher
 * with its permissions granted, lets the app's own flow run and prints each screen. The host's part
 * only: it starts each screen the app asks for and, where a screen waits for the user, does the
 * plainest thing (the guide's skip; the login button, the agreement being ticked already). Set the
 * sign-in identity with -Dstub.wechat.identity=... to get past login. On the main screen it presses
 * each bottom tab in turn and prints the tab's first page.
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
        // Six passes bound the walk, so screens that keep starting each other cannot loop forever.
        for (int i = 0; i < 6; i++) {
            if (screen instanceof GuideSettingActivity) {
                tap(screen, R.id.jump);
            } else if (screen instanceof LoginActivity) {
                tap(screen, R.id.login);
            }
            Intent next = waitForNext();
            // No request within 5 s ends the walk, and the latest toast, if there is one, is
            // printed as what the app last said.
            if (next == null) {
                if (ShadowToast.getLatestToast() != null) {
                    View toast = ShadowToast.getLatestToast().getView();
                    // A toast with its own view keeps its text in android.R.id.message; without
                    // one, the shadow's stored text is used.
                    System.out.println("  toast: " + (toast == null ? ShadowToast.getTextOfLatestToast()
                            : ((TextView) toast.findViewById(android.R.id.message)).getText()));
                }
                break;
            }
            try {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                screen = AppFlow.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Settles before printing, so the screen shows what its first server replies filled
            // in.
            settle();
            print(screen);
        }
        if (screen instanceof MainActivity) {
            RecyclerView tabs = screen.findViewById(R.id.recw_tab);
            // findViewHolderForAdapterPosition returns only laid-out items, so each tab needs a
            // view on screen.
            for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
                System.out.println("  tap: tab " + i);
                // The previous tab's click shut the debounce, so it is reopened before each click.
                AppFlow.openClickDebounce();
                tabs.findViewHolderForAdapterPosition(i).itemView.performClick();
                settle();
                printTab((MainActivity) screen);
            }
        }
    }

    /** The tab's page: what of it is on screen across (the other pages of a pager lie beside it) and each web page. */
    private static void printTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Keeps only fragments that report the user-visible hint and whose view sits directly
            // in the view pager; other fragments of the activity are skipped.
            if (tab.getUserVisibleHint() && tab.getView() != null && tab.getView().getParent() == main.findViewById(R.id.viewpager)) {
                List<String> texts = new ArrayList<>();
                List<String> lists = new ArrayList<>();
                collect(tab.getView(), main.getWindow().getDecorView().getWidth(), texts, lists);
                System.out.println("== tab " + tab.getClass().getSimpleName() + "\n  texts: " + texts + "\n  lists: " + lists);
            }
        }
    }

    private static void collect(View view, int width, List<String> texts, List<String> lists) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Skips views lying wholly off screen across. With a width of 1080, a neighbouring page at
        // x=1080 is dropped, and a 1080-wide page at x=-1080 ends at 0 and is dropped too.
        // Math.max(…, 1) keeps a zero-width view at x=0 instead of treating it as ending at 0.
        if (!view.isShown() || at[0] >= width || at[0] + Math.max(view.getWidth(), 1) <= 0) {
            return;
        }
        // The else-if chain records each view as at most one kind.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            lists.add(view.getResources().getResourceEntryName(view.getId()) + "=" + ((RecyclerView) view).getAdapter().getItemCount());
        } else if (view instanceof WebView) {
            // A WebView is reported by the last URL it loaded, not by its content.
            lists.add("web=" + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Children are walked for every kind of view, including a RecyclerView's rows.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), width, texts, lists);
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
        // Each pass drains the main looper once, checks for a start request, then sleeps 20 ms, so
        // requests made by replies from background threads are seen.
        while (next[0] == null && System.currentTimeMillis() < end) {
            AppFlow.await("the next screen", () -> true);
            next[0] = AppFlow.nextStarted();
            sleep();
        }
        return next[0];
    }

    /** Lets a new screen's first replies arrive (1 s). */
    private static void settle() {
        // A fixed second rather than a condition, since nothing here knows which replies a given
        // screen waits for.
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
        // replaceFirst puts the title line right after the class name, ahead of the texts.
        System.out.println("== " + AppFlow.describe(screen).replaceFirst("\n", "\n  title: " + screen.getTitle() + "\n"));
    }
}
