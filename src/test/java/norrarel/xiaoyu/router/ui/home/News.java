/*
 * Shared helpers for the news tests. start signs a fresh user in and runs the launcher until the
 * user config exists; home hosts a HomeFragment as the main screen does; article opens an article
 * screen through UIHelper. row, firstOfType, dialog and texts find or read views. Every wait goes
 * through AppFlow.await, so each helper returns only once its condition holds, and tests call
 * start in setUp before using the others.
 */
package norrarel.xiaoyu.router.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.common.FragmentListAdapter;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.home.activity.NewsDetailNewActivity;
import norrarel.xiaoyu.router.ui.home.fragment.HomeFragment;

import server.Users;

/** The news tests' shared steps: a started app, the news tab, list rows and dialogs. */
final class News {

    /** A signed-in user with a bound mobile, after the launcher has stored the user config. */
    static Users.User start() {
        // The nanoTime suffix gives every test its own sign-in identifier, so no account is reused
        // between tests.
        Users.User user = AppFlow.signIn("news-" + System.nanoTime(), "Tom");
        user.mobile = "13800000000";
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        AppFlow.await("the user config", () -> MainApplication.getUserConfig() != null);
        // Takes the launcher's next started activity off the queue, so it does not show up in a
        // test's later nextStarted check.
        AppFlow.nextStarted();
        return user;
    }

    /**
     * The news tab as the main screen hosts it: a page of a ViewPager over FragmentListAdapter.
     */
    static HomeFragment home() {
        // static: the previous test's home screen was never destroyed, which would have set it back
        HomeFragment.needsChannelLoad = true;
        // A bare FragmentActivity with a ViewPager. The pager gets a generated id because the
        // fragment manager needs a container id to attach pages to.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        HomeFragment home = new HomeFragment();
        // A one-page adapter makes the pager create HomeFragment as page 0 and run its lifecycle,
        // as in the app.
        pager.setAdapter(new FragmentListAdapter(host.getSupportFragmentManager(), new ArrayList<>(Collections.<Fragment>singletonList(home))));
        // The fragment's inner pager gets its adapter only after the channel tabs have loaded, so
        // this wait covers the channel request.
        AppFlow.await("the channel tabs", () -> home.getView() != null
                && ((ViewPager) home.getView().findViewById(R.id.viewpager)).getAdapter() != null);
        return home;
    }

    /** An article opened as the app opens one (UIHelper), with its page and first comments in. */
    static NewsDetailNewActivity article(String nid) {
        // A throwaway activity serves only as the starting context; AppFlow.follow then builds the
        // activity that UIHelper started.
        UIHelper.toNewsDetailActivity(Robolectric.buildActivity(Activity.class).setup().get(), nid);
        NewsDetailNewActivity screen = (NewsDetailNewActivity) AppFlow.follow();
        RecyclerView talks = screen.findViewById(R.id.talkreview);
        RecyclerView related = screen.findViewById(R.id.recycleview);
        // Both lists having adapters marks the end of the article load and of the first comment
        // page.
        AppFlow.await("the article", () -> talks.getAdapter() != null && related.getAdapter() != null);
        return screen;
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only for rows on screen, and
        // findViewHolderForAdapterPosition returns null for any other row, so the helper scrolls
        // first and then waits for the bind.
        list.scrollToPosition(position);
        AppFlow.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first position of a view type in a list, or -1. */
    static int firstOfType(RecyclerView list, int type) {
        // A linear scan of the adapter's view types. It returns -1 when no row has that type, and
        // also when the adapter is empty.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    /** The dialog on screen (waiting for it), or fails. */
    static Dialog dialog(Class<? extends Dialog> type) {
        // Checking both the type and isShowing means an earlier dialog of another type, or one
        // already dismissed, is never returned.
        AppFlow.await(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone adds nothing, and neither do its children, so hidden
        // parts of a screen never reach the assertions.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A depth-first walk: a TextView's own text comes before its children's texts, and empty
        // texts are skipped. For example, a visible group holding TextViews "a" and "" yields [a].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private News() {
    }
}
