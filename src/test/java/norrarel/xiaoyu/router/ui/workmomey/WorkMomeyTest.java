/*
 * Checks the task centre under Robolectric against the local stub server. The main screen's task
 * tab loads the task-centre page, whose "xnkk" bridge opens TryPlayListActivity, and that list
 * screen's own controls are tested separately. Both tests start from AppFlow.fresh and a signed-in
 * user, and the bridge methods are called directly in place of the pages' scripts. The second test
 * sets MainApplication.firstTaskFlag before launch so the first-task dialog appears.
 */
package norrarel.xiaoyu.router.ui.workmomey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.dialog.FristTaskDialog;
import norrarel.xiaoyu.router.ui.aso.TaskHisActivity;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.webview.bridge.JsChatBridge;
import norrarel.xiaoyu.router.ui.common.webview.bridge.TaskWebBridge;
import norrarel.xiaoyu.router.ui.workmomey.activity.TryPlayListActivity;
import norrarel.xiaoyu.router.ui.workmomey.fragment.WorkMomeyFragment;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WorkMomeyTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
        AppFlow.signIn("wx-centre", "任务用户");
    }

    /** The main screen's task tab shows the task centre; its page opens the try-play list through "xnkk". */
    @Test
    public void taskTabShowsTheTaskCentreWhichOpensTheTryPlayList() {
        AppFlow.assumeObjectBox();
        AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        Activity main = AppFlow.follow();
        RecyclerView tabs = main.findViewById(R.id.recw_tab);
        // The tab is tapped through its adapter position MainActivity.TAB_TASK, not by child
        // index.
        tabs.findViewHolderForAdapterPosition(MainActivity.TAB_TASK).itemView.performClick();
        // WorkMomeyFragment.visibleInstance is a static field that the test waits on until it is
        // non-null.
        AppFlow.await("the task tab", () -> WorkMomeyFragment.visibleInstance != null);

        // The page's WebView is the first child of fl_web. On this tab "xnkk" is a JsChatBridge,
        // while on the list screen it is a TaskWebBridge.
        WebView web = (WebView) ((android.view.ViewGroup) WorkMomeyFragment.visibleInstance.getView()
                .findViewById(R.id.fl_web)).getChildAt(0);
        String pages = LocalServer.start().url("files") + "page/";
        assertEquals(pages + "taskcenter.html", shadowOf(web).getLastLoadedUrl());
        ((JsChatBridge) shadowOf(web).getJavascriptInterface("xnkk")).opentryplaylist(pages + "tryplay.html");

        Activity list = AppFlow.follow();
        assertTrue(list instanceof TryPlayListActivity);
        assertEquals(pages + "tryplay.html", shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The try-play list: its page with TaskWebBridge, refresh, "my progress" and the first-task dialog. */
    @Test
    public void tryPlayListRefreshesOpensProgressAndShowsTheFirstTaskDialog() {
        String url = LocalServer.start().url("files") + "page/tryplay.html";
        // A flag of 1 makes the list screen show the first-task dialog when it opens; the screen
        // sets the flag back to 0.
        MainApplication.firstTaskFlag = 1;
        Activity list = AppFlow.launch(TryPlayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TryPlayListActivity.class).putExtra("url", url));
        WebView web = list.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("xnkk") instanceof TaskWebBridge);

        // The count is read before the tap, so only the refresh button's reload is counted.
        int reloads = page.getReloadInvocations();
        list.findViewById(R.id.iv_refresh).performClick();
        assertEquals(reloads + 1, page.getReloadInvocations());

        FristTaskDialog first = (FristTaskDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, MainApplication.firstTaskFlag);
        first.findViewById(R.id.iknow).performClick();
        // The dialog's button starts MainActivity with the task tab as its position extra.
        Intent toMain = AppFlow.nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(MainActivity.TAB_TASK, toMain.getIntExtra("position", -1));

        list.findViewById(R.id.tv_right).performClick();
        // The right-hand title opens TaskHisActivity.
        assertEquals(TaskHisActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }
}
