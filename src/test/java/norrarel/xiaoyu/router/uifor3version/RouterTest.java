/*
 * Robolectric tests of the router dashboard, RoutingManActivity, and of the add-device and
 * more-management screens it opens. Each test signs in a user and uses bindAndDetect to set which
 * OldApi router is bound and which one the phone is on. It then checks what the dashboard shows,
 * or what the screens change in OldApi: a terminal's flag, a binding, a restart command. Polling
 * and the selected device are reset around every test.
 */
package norrarel.xiaoyu.router.uifor3version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.activity.MoreManagementActivity;
import norrarel.xiaoyu.router.uifor2version.activity.AddDeviceActivity;
import norrarel.xiaoyu.router.uifor3version.activity.RoutingManActivity;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.SpUtils;

import server.OldApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        // Both are singletons, so one test's polling or selection would otherwise carry over to
        // the next; tearDown stops polling again.
        RealTimeDataUtils.getInstance().setActive(false);
        DeviceManager.getInstance().setSelectedDevice(null);
        user = AppFlow.signIn("router-owner", "路由主人");
        SpUtils.putString("access_token", user.token, null);
        SpUtils.putString("user_uid", user.uid, null);
    }

    @After
    public void tearDown() {
        RealTimeDataUtils.getInstance().setActive(false);
    }

    private void bindAndDetect(int id) {
        // Binds just this router to the user and makes it the one the phone is on, which the
        // dashboard then polls.
        OldApi.bound.put(user.uid, new java.util.LinkedHashSet<>(Collections.singletonList(id)));
        OldApi.detected = id;
    }

    private static RoutingManActivity open() {
        return AppFlow.launch(RoutingManActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoutingManActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** The dashboard polls the router the phone is on: its speeds, three terminals (all on "see more"), and a terminal switched off. */
    @Test
    public void dashboardShowsTheRouterAndSwitchesATerminal() {
        bindAndDetect(1001);
        RoutingManActivity screen = open();
        RecyclerView terminals = screen.findViewById(R.id.recycleview);
        // Router 1001 has 5 terminals; the dashboard lists 3 at first and all 5 after
        // routing_loadmore.
        AppFlow.await("the terminals", () -> terminals.getAdapter() != null && terminals.getAdapter().getItemCount() == 3);
        assertEquals("N1_EE01", text(screen, R.id.routing_name));
        assertEquals("3.0", text(screen, R.id.tv_cur_speed));
        assertEquals("MB/S", text(screen, R.id.tv_cur_unit));

        AppFlow.tap(screen, R.id.routing_loadmore);
        assertEquals(5, terminals.getAdapter().getItemCount());

        // Without a layout pass Robolectric leaves the list without view holders, so it is
        // measured and laid out before row 0's status switch is clicked.
        terminals.measure(0, 0);
        terminals.layout(0, 0, 1080, 1920);
        terminals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_status).performClick();
        // The switch must reach the server: the first terminal's flag on router 1001 becomes
        // "TTF".
        AppFlow.await("the terminal switched off",
                () -> OldApi.routers.get(1001).getAsJsonArray("terminals").get(0).getAsJsonObject().get("flag").getAsString().equals("TTF"));
    }

    /** A user without routers is asked to bind one. */
    @Test
    public void withoutRoutersAsksToBindOne() {
        RoutingManActivity screen = open();
        AppFlow.await("the prompt", () -> text(screen, R.id.routing_error_msg).equals("绑定星河路由器，自动挖矿躺着赚钱"));
    }

    /** An offline router shows the offline screen with zero speeds. */
    @Test
    public void offlineRouterShowsOffline() {
        // Router 1002 is bound and detected but offline, so the error message shows and the up
        // speed is 0.0.
        bindAndDetect(1002);
        RoutingManActivity screen = open();
        AppFlow.await("the offline screen", () -> text(screen, R.id.routing_error_msg).equals("设备已离线，请检查路由器状态"));
        assertEquals("0.0", text(screen, R.id.tv_up_speed));
    }

    /** "Add device" with the phone on an unbound router: its N-code binds it (a wrong code is refused first). */
    @Test
    public void addDeviceBindsTheDetectedRouter() {
        // Detected but not bound: the dashboard shows a prompt, and "add device" finds the router
        // by its name.
        OldApi.detected = 1001;
        RoutingManActivity screen = open();
        AppFlow.await("the prompt", () -> text(screen, R.id.routing_error_msg).length() > 0);
        AppFlow.tap(screen, R.id.routing_addequipment);
        AddDeviceActivity add = (AddDeviceActivity) AppFlow.follow();
        AppFlow.await("the detected router", () -> text(add, R.id.wifi_name).equals("N1_EE01"));

        ((EditText) add.findViewById(R.id.ed_Ncode)).setText("WRONG");
        AppFlow.tap(add, R.id.button_bind);
        AppFlow.await("the refusal", () -> text(add, R.id.tv_error).equals("N码错误，请重新输入"));

        ((EditText) add.findViewById(R.id.ed_Ncode)).setText("N12345");
        AppFlow.tap(add, R.id.button_bind);
        // The right code finishes the add screen, records the binding in OldApi, selects router
        // 1001 and puts its name on the dashboard.
        AppFlow.await("the binding", add::isFinishing);
        assertTrue(OldApi.bound.get(user.uid).contains(1001));
        assertEquals(1001, DeviceManager.getInstance().getSelectedDevice().getId());
        assertEquals("N1_EE01", text(screen, R.id.routing_name));
    }

    /** With no router detected, "add device" shows the binding rules page. */
    @Test
    public void addDeviceWithoutRouterShowsTheRules() {
        RoutingManActivity screen = open();
        AppFlow.await("the prompt", () -> text(screen, R.id.routing_error_msg).length() > 0);
        AppFlow.tap(screen, R.id.routing_addequipment);
        AddDeviceActivity add = (AddDeviceActivity) AppFlow.follow();
        WebView web = add.findViewById(R.id.webLayout);
        // String.valueOf turns a URL that has not loaded yet (null) into "null", so the check just
        // fails until the rules page is loaded.
        AppFlow.await("the rules page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("bird/user/bindrule"));
    }

    /** More management restarts the polled router after the user confirms. */
    @Test
    public void moreManagementRestartsTheRouter() {
        bindAndDetect(1001);
        RoutingManActivity screen = open();
        // Waiting for the router name makes sure the dashboard is polling router 1001, the router
        // the restart command then names.
        AppFlow.await("polling", () -> text(screen, R.id.routing_name).equals("N1_EE01"));
        AppFlow.tap(screen, R.id.routing_moremanagement);
        MoreManagementActivity more = (MoreManagementActivity) AppFlow.follow();
        AppFlow.tap(more, R.id.ll_sz_restartrouting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.await("the restart", () -> OldApi.commands.contains("restart:1001"));
    }
}
