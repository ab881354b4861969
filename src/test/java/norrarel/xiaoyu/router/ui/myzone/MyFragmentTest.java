/*
 * Robolectric tests of the me tab in the main screen: the user's zone and its links, a reload, the
 * feedback row when the user config failed, and the phone-binding dialog with SMS codes, including
 * the path that certifies and then merges another account's number. setUp resets state and signs
 * in. MyTab opens the tab and reads its views, and the server-side Users and MyzoneApi records are
 * changed directly to set up and check each case.
 */
package norrarel.xiaoyu.router.ui.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.dialog.BindPhoneNumDialog;
import norrarel.xiaoyu.router.common.widget.dialog.HomeAdvDialog;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.webview.WebInviteNewActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.AboutActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.CertifyActivity;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;

import server.ApiError;
import server.LocalServer;
import server.MyzoneApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private Users.User me;

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        me = AppFlow.signIn("wx-me", "小明");
    }

    /** The me tab: coins, today's income, notices, withdraw, the invite banner, the server's items, reload. */
    @Test
    public void meTabShowsTheUsersZone() {
        // One wallet entry of 120 dated now, so the total coins and today's income both show 120.
        // The total is shown with a trailing space.
        MyzoneApi.wallet(me, 1, "阅读新闻", 120, System.currentTimeMillis());
        MainActivity main = MyTab.open();

        assertEquals("小明", MyTab.text(main, R.id.name));
        assertEquals("120 ", MyTab.text(main, R.id.allcount));
        assertEquals("120", MyTab.text(main, R.id.donation));
        assertEquals(View.VISIBLE, main.findViewById(R.id.hasnotice).getVisibility());
        assertTrue(AppFlow.texts(main).contains("用户138****0001 邀请好友获得 3000 金币"));
        assertEquals(6, MyTab.list(main, R.id.recyclerView).getAdapter().getItemCount());
        // The plaque ad dialog appears on its own after the tab opens.
        AppFlow.await("the plaque ad", () -> ShadowDialog.getLatestDialog() instanceof HomeAdvDialog);

        main.findViewById(R.id.notice).performClick();
        // The notice and cash buttons open web screens, which are told apart by the url extra's
        // page path.
        assertTrue(AppFlow.nextStarted().getStringExtra("url").endsWith("page/myzone_notice.html"));
        main.findViewById(R.id.cash).performClick();
        assertTrue(AppFlow.nextStarted().getStringExtra("url").endsWith("page/exchange.html"));
        main.findViewById(R.id.invite).performClick();
        assertEquals(WebInviteNewActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        MyTab.tapRow(main, R.id.recyclerView, "关于我们");
        Activity about = AppFlow.follow();
        assertTrue(about instanceof AboutActivity);
        assertTrue(AppFlow.texts(about).contains("关于我们"));
        assertTrue(AppFlow.texts(about).contains("版本号 v5.1.0"));

        // Changing the server-side coins and calling reload must refetch the zone, so the tab then
        // shows "300 ".
        me.coins = 300;
        MyFragment.instance.reload();
        AppFlow.await("the reload", () -> "300 ".equals(MyTab.text(main, R.id.allcount)));
    }

    /** Before the user config has come (its request failed), the feedback row opens nothing. */
    @Test
    public void feedbackRowWithoutTheUserConfigOpensNothing() {
        // Any request to user/userConfig fails with this ApiError, so the user config never
        // arrives and the feedback row starts no screen.
        LocalServer.start().route("api", "user/userConfig", call -> {
            throw new ApiError(10001, "服务繁忙");
        });
        MainActivity main = MyTab.open();
        MyTab.tapRow(main, R.id.recyclerView, "意见反馈");
        assertNull(AppFlow.nextStarted());
    }

    /** Bind a phone: a code per request, the 60 s resend guard, a wrong code, then the bind and the invite code. */
    @Test
    public void bindPhoneWithSmsCode() {
        MainActivity main = MyTab.open();
        // openBindDialog enters the number and taps get once, which sends the first code.
        BindPhoneNumDialog dialog = openBindDialog(main, "13800000001");
        AppFlow.await("the code", () -> MyzoneApi.smsCodes.containsKey("13800000001"));

        // 60 秒内再次获取：不发请求
        dialog.findViewById(R.id.get).performClick();
        // A second tap within 60 s is refused on the device with a toast, so only one SMS is
        // recorded.
        assertTrue(AppFlow.lastToast().startsWith("请在"));
        assertEquals(1, MyzoneApi.smsSent.size());

        String code = MyzoneApi.smsCodes.get("13800000001");
        ((EditText) dialog.findViewById(R.id.yanzhengma)).setText(code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.bind).performClick();
        AppFlow.await("the refusal", () -> "验证码错误".equals(AppFlow.lastToast()));
        assertEquals("", me.mobile);

        ((EditText) dialog.findViewById(R.id.yanzhengma)).setText(code);
        dialog.findViewById(R.id.bind).performClick();
        // Binding with the right code shows the invite-code row, and copy puts that code on the
        // clipboard.
        AppFlow.await("the bind", () -> main.findViewById(R.id.invitecode_ll).getVisibility() == View.VISIBLE);
        assertEquals("13800000001", me.mobile);
        assertEquals(me.inviteCode, MyTab.text(main, R.id.invitecode));
        main.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Another account's number: certify first (e_no 20030009), the code is asked again on return, then the merge is confirmed. */
    @Test
    public void bindAnOldAccountsNumberAfterCertifying() {
        // Another account already owns this number and holds 500 coins. After the merge the
        // current user has the number and those coins, and the old account's mobile is empty.
        Users.User old = Users.create("wx-old", "老王");
        old.mobile = "13900000002";
        old.coins = 500;
        MainActivity main = MyTab.open();
        BindPhoneNumDialog dialog = openBindDialog(main, "13900000002");

        // The main activity is paused while CertifyActivity runs and resumed after it finishes, so
        // the dialog sees a return from certification and asks for a new code.
        MyTab.controller.pause();
        Activity certify = AppFlow.follow();
        assertTrue(certify instanceof CertifyActivity);
        ((EditText) certify.findViewById(R.id.real_name)).setText("王小明");
        ((EditText) certify.findViewById(R.id.id_card)).setText("11010519491231002X");
        certify.findViewById(R.id.submit).performClick();
        AppFlow.await("the certification", certify::isFinishing);
        MyTab.controller.resume();
        AppFlow.await("a new code", () -> MyzoneApi.smsCodes.containsKey("13900000002"));
        MyTab.settle();

        ((EditText) dialog.findViewById(R.id.yanzhengma)).setText(MyzoneApi.smsCodes.get("13900000002"));
        dialog.findViewById(R.id.bind).performClick();
        // The confirm dialog greets the owner of the number by nickname, and its bind button
        // confirms the merge.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你好，老王", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.bind).performClick();
        AppFlow.await("the merge", () -> "13900000002".equals(me.mobile));
        assertEquals(500, me.coins);
        assertEquals("", old.mobile);
    }

    private static BindPhoneNumDialog openBindDialog(MainActivity main, String mobile) {
        main.findViewById(R.id.bindphone_ll).performClick();
        // The dialog instance is read from the static BindPhoneNumDialog.act field that the click
        // fills.
        BindPhoneNumDialog dialog = BindPhoneNumDialog.act;
        ((EditText) dialog.findViewById(R.id.phonenum)).setText(mobile);
        dialog.findViewById(R.id.get).performClick();
        return dialog;
    }
}
