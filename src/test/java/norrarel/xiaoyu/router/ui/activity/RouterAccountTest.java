package norrarel.xiaoyu.router.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.utils.SpUtils;

import server.OldApi;
import server.Users;

/** The router era's accounts: N code, registering by SMS code, changing and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class RouterAccountTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return AppFlow.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps "send code" and types the code the server sent to the phone. */
    private static void typeSmsCode(Activity activity, String phone) {
        AppFlow.tap(activity, R.id.tv_getCode);
        // the reply's toast too: it comes after the server has kept the code
        AppFlow.await("the SMS code", () -> OldApi.smsCodes.containsKey(phone) && "验证码已发送".equals(AppFlow.lastToast()));
        type(activity, R.id.etCode, OldApi.smsCodes.get(phone));
    }

    private static Users.User signIn(String mobile, String password) {
        Users.User user = Users.create("mobile:" + mobile, mobile);
        user.mobile = mobile;
        OldApi.passwords.put(mobile, password);
        SpUtils.putString("access_token", user.token, null);
        SpUtils.putString("phone", mobile, null);
        return user;
    }

    private static String nextScreen() {
        return AppFlow.nextStarted().getComponent().getClassName();
    }

    /** An N code of the wrong length or unknown is refused; a router's N code leads to registering, which signs the user in. */
    @Test
    public void registersAfterTheNCode() {
        VerifyNCodeActivity verify = open(VerifyNCodeActivity.class);
        type(verify, R.id.etNCode, "N1");
        AppFlow.tap(verify, R.id.btnLogin);
        assertEquals("N码或邀请码的位数不正确！", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(verify, R.id.etNCode, "N00000");
        AppFlow.tap(verify, R.id.btnLogin);
        AppFlow.await("the refusal", () -> "N码或邀请码错误".equals(AppFlow.lastToast()));

        type(verify, R.id.etNCode, "N12345");
        AppFlow.tap(verify, R.id.btnLogin);
        RegisterActivity register = (RegisterActivity) AppFlow.follow();
        assertEquals("N12345", register.inviteCode);
        type(register, R.id.etPhone, "13800001111");
        typeSmsCode(register, "13800001111");
        type(register, R.id.etPwd, "secret1");
        AppFlow.tap(register, R.id.btn_register);
        AppFlow.await("the main screen", register::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("secret1", OldApi.passwords.get("13800001111"));
        assertEquals("13800001111", SpUtils.getString("phone", "", null));
    }

    /** A user's invite code passes the N code screen, and registering with it names the inviter. */
    @Test
    public void registersWithAnInviteCode() {
        Users.User inviter = Users.create("wx-inviter", "老王");
        VerifyNCodeActivity verify = open(VerifyNCodeActivity.class);
        type(verify, R.id.etNCode, inviter.inviteCode);
        AppFlow.tap(verify, R.id.btnLogin);
        RegisterActivity register = (RegisterActivity) AppFlow.follow();
        type(register, R.id.etPhone, "13800006666");
        typeSmsCode(register, "13800006666");
        type(register, R.id.etPwd, "secret6");
        AppFlow.tap(register, R.id.btn_register);
        AppFlow.await("the main screen", register::isFinishing);
        assertTrue(Users.all().stream().anyMatch(u -> "13800006666".equals(u.mobile) && inviter.uid.equals(u.inviterUid)));
    }

    /** Phone and SMS code first, then the password on the next screen; an invite code names the inviter. */
    @Test
    public void registersInTwoSteps() {
        HeiheiVerificationActivity verify = open(HeiheiVerificationActivity.class);
        type(verify, R.id.etPhone, "13800002222");
        typeSmsCode(verify, "13800002222");
        AppFlow.tap(verify, R.id.btn_register);
        HeiheiRegisterActivity register = (HeiheiRegisterActivity) AppFlow.follow();
        type(register, R.id.etPwd, "secret2");
        AppFlow.tap(register, R.id.btn_register);
        AppFlow.await("the main screen", register::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("secret2", OldApi.passwords.get("13800002222"));
    }

    /** A wrong old password is refused; the right one changes it. "Forgot" opens the reset by SMS code. */
    @Test
    public void changesThePassword() {
        signIn("13800003333", "secret1");
        ModifyPwdActivity screen = open(ModifyPwdActivity.class);
        type(screen, R.id.ed_oldpwd, "wrong12");
        type(screen, R.id.ed_newpwd, "secret9");
        type(screen, R.id.ed_surenewpwd, "secret9");
        AppFlow.tap(screen, R.id.btn_resetpwd);
        AppFlow.await("the refusal", () -> "原密码错误".equals(AppFlow.lastToast()));
        assertEquals("secret1", OldApi.passwords.get("13800003333"));

        type(screen, R.id.ed_oldpwd, "secret1");
        AppFlow.tap(screen, R.id.btn_resetpwd);
        AppFlow.await("the change", screen::isFinishing);
        assertEquals("secret9", OldApi.passwords.get("13800003333"));
    }

    /** The signed-in phone's password is reset with the SMS code. */
    @Test
    public void resetsThePasswordOfThePhone() {
        signIn("13800004444", "secret1");
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        AppFlow.tap(modify, R.id.tv_forgetpwd);
        UserResetPwdActivity reset = (UserResetPwdActivity) AppFlow.follow();
        assertEquals("13800004444", ((EditText) reset.findViewById(R.id.etPhone)).getText().toString());
        typeSmsCode(reset, "13800004444");
        reset.startCountdown();                                              // a second code request answered
        TextView getCode = reset.findViewById(R.id.tv_getCode);
        AppFlow.await("58s", () -> getCode.getText().toString().compareTo("58s") <= 0);
        long start = System.nanoTime();
        AppFlow.await("56s", () -> getCode.getText().toString().compareTo("56s") <= 0);
        assertTrue(System.nanoTime() - start > 1_500_000_000L);              // one second a second: the first countdown ended
        type(reset, R.id.etPwd, "newpass1");
        AppFlow.tap(reset, R.id.btn_resetpwd);
        AppFlow.await("the reset", reset::isFinishing);
        assertEquals("newpass1", OldApi.passwords.get("13800004444"));
    }

    /** Forgotten password: the two new passwords must match, then the code resets it. */
    @Test
    public void resetsAForgottenPassword() {
        signIn("13800005555", "secret1");
        SpUtils.putString("access_token", "", null);
        ResetPwdActivity screen = open(ResetPwdActivity.class);
        type(screen, R.id.etPhone, "13800005555");
        typeSmsCode(screen, "13800005555");
        type(screen, R.id.etPwd, "newpass2");
        type(screen, R.id.ed_okpwd, "newpass3");
        AppFlow.tap(screen, R.id.btn_resetpwd);
        assertEquals("两次输入的密码不一致", AppFlow.lastToast());

        type(screen, R.id.ed_okpwd, "newpass2");
        AppFlow.tap(screen, R.id.btn_resetpwd);
        AppFlow.await("the reset", screen::isFinishing);
        assertEquals("newpass2", OldApi.passwords.get("13800005555"));
    }
}
