/*
 * Robolectric tests for VIP activation by N code and for device management on the router screens,
 * run against the OldApi stub. RealTimeDataUtils and DeviceManager are singletons shared by all
 * tests, so setUp clears their device id, active flag, router beans, selected device and device
 * list before making the user. Tests seed OldApi.detected, bound, vip and routers, then open a
 * screen and drive the dialogs found with ShadowDialog.getLatestDialog. They check labels and the
 * stub's state. The device-management tests start polling with setDeviceId and startPolling before
 * the screen opens, and the screen lists the polled router's terminals.
 */
package norrarel.xiaoyu.router.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.model.RouterBean;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.SpUtils;

import server.OldApi;
import server.Users;

/** The router era's VIP by N code and device management, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RouterVipTest {
    /**
     * The signed-in user from setUp; its uid keys the routers bound in OldApi.bound.
     */
    private Users.User user;

    @Before
    public void setUp() {
        AppFlow.fresh();
        // The singletons keep their values across tests in one JVM, so every field a test may set
        // is reset here.
        RealTimeDataUtils.getInstance().setDeviceId("");
        RealTimeDataUtils.getInstance().setActive(false);
        RealTimeDataUtils.getInstance().setRouterBean(null);
        RealTimeDataUtils.getInstance().setLastRouterBean(null);
        DeviceManager.getInstance().setSelectedDevice(null);
        DeviceManager.getInstance().setDeviceList(null);
        user = Users.create("mobile:13812345678", "13812345678");
        user.mobile = "13812345678";
        SpUtils.putString("access_token", user.token, null);
        // Both the token and the uid are stored for the screens to read.
        SpUtils.putString("user_uid", user.uid, null);
    }

    @After
    public void tearDown() {
        // Clears the active flag that a polling test may have left set.
        RealTimeDataUtils.getInstance().setActive(false);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return AppFlow.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Types the code into the dialog's N field and presses submit; both the activation and the
     * bind dialog use these ids.
     */
    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.ed_n)).setText(code);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** The router the phone is on gets VIP with its N code (a wrong code is refused in the dialog); then the VIP home opens. */
    @Test
    public void activatesVipForTheRouterWithItsNCode() {
        // With detected set to 1001, activation targets router 1001, which must end up in
        // OldApi.vip.
        OldApi.detected = 1001;
        BingN_VIPActivity screen = open(BingN_VIPActivity.class);
        // tv_count shows the last four digits of the mobile: 13812345678 gives 5678.
        AppFlow.await("the user", () -> text(screen, R.id.tv_count).equals("5678"));
        assertEquals("普通用户", text(screen, R.id.tv_countmold));

        AppFlow.tap(screen, R.id.lv_activateN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // N000000 is refused inside the dialog, which stays open for the next attempt with the
        // same dialog.
        submit(dialog, "N000000");
        AppFlow.await("the refusal", () -> text(dialog, R.id.tv_error).equals("N码错误，请重新输入"));

        // The accepted code leads to VIPHomeActivity, which then shows VIP用户.
        submit(dialog, "N12345");
        VIPHomeActivity home = (VIPHomeActivity) AppFlow.follow();
        assertTrue(OldApi.vip.contains(1001));
        AppFlow.await("the VIP user", () -> text(home, R.id.tv_countmold).equals("VIP用户"));
    }

    /** Without a router the phone is on, activation asks to buy one. */
    @Test
    public void withoutRouterAsksToBuyOne() {
        // detected is not set in this test, so there is no router to activate and the toast comes
        // straight after the tap.
        BingN_VIPActivity screen = open(BingN_VIPActivity.class);
        AppFlow.await("the user", () -> text(screen, R.id.tv_countmold).length() > 0);
        AppFlow.tap(screen, R.id.lv_activateN);
        assertEquals("请购买路由器", AppFlow.lastToast());
    }

    /** On the VIP home another of the user's routers is switched to and given VIP with its N code. */
    @Test
    public void vipHomeBindsAnotherRouter() {
        // Two routers bound in order, 1001 then 1002; only 1001 starts as VIP.
        OldApi.bound.put(user.uid, new LinkedHashSet<>(Arrays.asList(1001, 1002)));
        OldApi.vip.add(1001);
        VIPHomeActivity home = open(VIPHomeActivity.class);
        // The switcher is built from the device list, so the test waits for it to load first.
        AppFlow.await("the devices", () -> DeviceManager.getInstance().getDeviceList() != null);

        AppFlow.tap(home, R.id.lv_activatenewdevice);
        Dialog switcher = ShadowDialog.getLatestDialog();
        RecyclerView list = switcher.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Layout is forced on the dialog's list so that the holder at position 1 exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is router 1002, so the bind dialog that follows shows N1_EE02.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        switcher.findViewById(R.id.tv_comfirm).performClick();

        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("N1_EE02", text(bind, R.id.tv_routername));
        submit(bind, "N65432");
        // The bind dialog closes once binding is done, and 1002 then joins the VIP set.
        AppFlow.await("the binding", () -> !bind.isShowing());
        assertTrue(OldApi.vip.contains(1002));
    }

    /** With no routers the switch list is empty, and confirming asks to buy a router. */
    @Test
    public void emptyDeviceListAsksToBuyARouter() {
        VIPHomeActivity home = open(VIPHomeActivity.class);
        AppFlow.await("the devices", () -> DeviceManager.getInstance().getDeviceList() != null);
        AppFlow.tap(home, R.id.lv_activatenewdevice);
        Dialog switcher = ShadowDialog.getLatestDialog();
        // With no routers the loaded list is still non-null, so the wait ends and the adapter has
        // no rows.
        assertEquals(0, ((RecyclerView) switcher.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        switcher.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("请购买路由器", AppFlow.lastToast());
    }

    /** Device management lists the polled router's terminals and blocks one from the internet. */
    @Test
    public void deviceManagementBlocksATerminal() {
        OldApi.bound.put(user.uid, new LinkedHashSet<>(Arrays.asList(1001)));
        // Polling for 1001 starts before the screen opens, so there are terminals to show.
        RealTimeDataUtils.getInstance().setDeviceId("1001");
        RealTimeDataUtils.getInstance().startPolling();
        DeviceManagementActivity screen = open(DeviceManagementActivity.class);
        RecyclerView terminals = screen.findViewById(R.id.recycleview);
        AppFlow.await("the terminals", () -> terminals.getAdapter().getItemCount() == 4);
        assertEquals("设备管理", text(screen, R.id.tv_title));

        terminals.measure(0, 0);
        terminals.layout(0, 0, 1080, 1920);
        // Clicking the first terminal's status icon blocks it; the stub's flag for that terminal
        // then reads TTF.
        terminals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_status).performClick();
        AppFlow.await("the terminal blocked",
                () -> OldApi.routers.get(1001).getAsJsonArray("terminals").get(0).getAsJsonObject().get("flag").getAsString().equals("TTF"));
    }

    /** Device management marks the phone's own terminal (the one with its Wi-Fi MAC) as the current device, and no other. */
    @Test
    public void deviceManagementMarksThePhonesTerminal() {
        // the phone (its MAC as the app reads it: the Wi-Fi one where the machine has no network of its own) is the second terminal
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The MAC goes into the WifiManager's connection info, where the app reads it.
        shadowOf(wifi).setMacAddress("11:22:33:44:55:0a");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The second terminal takes the MAC as DeviceUtils reports it rather than the literal, so
        // the match holds however that address is formatted.
        OldApi.routers.get(1001).getAsJsonArray("terminals").get(1).getAsJsonObject().addProperty("mac", DeviceUtils.getMacAddress());
        OldApi.bound.put(user.uid, new LinkedHashSet<>(Arrays.asList(1001)));
        RealTimeDataUtils.getInstance().setDeviceId("1001");
        RealTimeDataUtils.getInstance().startPolling();
        DeviceManagementActivity screen = open(DeviceManagementActivity.class);
        RecyclerView terminals = screen.findViewById(R.id.recycleview);
        AppFlow.await("the terminals", () -> terminals.getAdapter().getItemCount() == 4);
        terminals.measure(0, 0);
        terminals.layout(0, 0, 1080, 1920);
        List<Boolean> current = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            current.add(terminals.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_currdevice).isShown());
        }
        // Only index 1 shows the current-device label.
        assertEquals(Arrays.asList(false, true, false, false), current);
    }

    /** A polled router that reported no terminal list opens device management with an empty list. */
    @Test
    public void deviceManagementWithRouterWithoutTerminals() {
        // A bare RouterBean has no terminal list; the screen shows an empty list at once, with no
        // wait.
        RealTimeDataUtils.getInstance().setRouterBean(new RouterBean());
        DeviceManagementActivity screen = open(DeviceManagementActivity.class);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    /** Without a router to poll, device management says none is bound. */
    @Test
    public void deviceManagementWithoutRouter() {
        DeviceManagementActivity screen = open(DeviceManagementActivity.class);
        // With no router bean and no device id, the screen shows errorbind and makes the toaster
        // panel visible.
        assertEquals(screen.getString(R.string.errorbind), text(screen, R.id.tv_error));
        assertTrue(screen.findViewById(R.id.toaster).isShown());
    }
}
