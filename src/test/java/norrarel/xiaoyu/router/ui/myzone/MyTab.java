/*
 * Test helpers that take the app from its launcher to the main screen's "me" tab, then find and
 * tap views by the text they show. open must run first: it keeps the main screen's controller in a
 * static field and returns the activity that tap, tapRow, text and list work on. tap searches the
 * whole window depth-first, while tapRow searches only the rows a list has laid out and clicks the
 * row itself rather than the matching text.
 */
package norrarel.xiaoyu.router.ui.myzone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;

/** Test support for the my-zone tests: the app's start up to the "me" tab, and taps on rows. */
final class MyTab {

    /** The main screen's controller, for the tests that pause and resume it. */
    static ActivityController<MainActivity> controller;

    /** Launcher → main screen (a stored sign-in) → tab 5, waiting for user/my's reply. */
    static MainActivity open() {
        // Puts the click debounce and the application's phone-binding statics into a known state
        // before launch, so values left by an earlier test do not change which screen comes next.
        AppFlow.openClickDebounce();
        MainApplication.lastSmsCodeTime = 0;
        MainApplication.bindPhonePending = false;
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        // The launcher may keep its splash up for a while (an ad that did not load): let that time pass.
        Intent[] next = new Intent[1];
        AppFlow.await("the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = AppFlow.nextStarted()) != null;
        });
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = controller.get();
        RecyclerView tabs = main.findViewById(R.id.recw_tab);
        // Clicks the tab strip's child at index TAB_MY directly, so this relies on every tab being
        // laid out as a child in index order.
        tabs.getChildAt(MainActivity.TAB_MY).performClick();
        // The tab counts as open only when the fragment exists, the name field shows text and the
        // menu list has rows.
        AppFlow.await("the me tab", () -> MyFragment.instance != null
                && text(main, R.id.name).length() > 0 && list(main, R.id.recyclerView).getChildCount() > 0);
        return main;
    }

    /** Lets a reply that changes nothing on screen arrive (300 ms). */
    static void settle() {
        // The wall clock sets the end, not looper time, so the wait lasts about 300 ms however the
        // looper is advanced in between.
        long end = System.currentTimeMillis() + 300;
        AppFlow.await("300 ms", () -> System.currentTimeMillis() > end);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Taps the shown view with the text. */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(Activity screen, int id, String text) {
        RecyclerView list = list(screen, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are laid out as children are checked, so a row scrolled out of view
            // is not found.
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly and only on a shown view, so a hidden copy of the same
        // label is passed over; the first match in depth-first child order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MyTab() {
    }
}
