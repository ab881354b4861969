/*
 * Checks the login screen's WeChat sign-in against the local server, with the WeChat identity
 * supplied through a system property and reset after each test. A success must send the guide's
 * stored choices and the clipboard's invite code, create and keep the user, and replace the guest
 * box store with one for that user before starting the main screen. A missing identity keeps the
 * user on the login screen with its button enabled. A banned user is sent to the ban screen with
 * the server's reason.
 */
package norrarel.xiaoyu.router.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.objectbox.BoxStore;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.UserBanActivity;
import norrarel.xiaoyu.router.ui.common.webview.WebActivity;

import server.Users;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
        // Storage is cleared too, so each test starts with the guest store and no token or
        // nickname.
        AppFlow.clearStorage();
    }

    @After
    public void tearDown() {
        System.clearProperty(UMShareAPI.WECHAT_IDENTITY);
    }

    private static LoginActivity tapLogin(String identity) {
        // A null identity leaves the property unset, which is how the error test gets the share
        // library's failure callback.
        if (identity != null) {
            System.setProperty(UMShareAPI.WECHAT_IDENTITY, identity);
        }
        LoginActivity login = AppFlow.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** WeChat sign-in sends the guide's choice and the clipboard's invite code, keeps the login and opens the user's own store. */
    @Test
    public void signInKeepsTheUserAndOpensMain() {
        // Only this test needs the box store, because it checks that the guest store is closed and
        // replaced.
        AppFlow.assumeObjectBox();
        Users.User inviter = Users.create("o-inviter", "Ann");
        SPUtils.getInstance().put("persontag", "1");
        SPUtils.getInstance().put("newstag", "[1, 2, 5]");
        // The clipboard holds the inviter's code in invite_code= form, which login sends and then
        // clears.
        CopyTxtUtils.copyTxtToClipboard("invite_code=" + inviter.inviteCode);
        // The store in use before login is kept, so the checks below can show that it was closed
        // and a different open store replaced it.
        BoxStore guest = MainApplication.getBoxStore();

        LoginActivity login = tapLogin("uid=u9,openid=o9,name=Bob,iconurl=http://localhost/a.png");
        AppFlow.await("the main screen", login::isFinishing);

        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        // Index 1, because the inviter created above is index 0.
        Users.User user = Users.all().get(1);
        assertEquals("o9", user.openid);
        // The user's newsTag takes the preferences' persontag, and channels take the parsed
        // newstag list.
        assertEquals("1", user.newsTag);
        assertEquals(Arrays.asList(1, 2, 5), user.channels);
        assertEquals(inviter.uid, user.inviterUid);
        assertEquals(user.token, MainApplication.getToken());
        assertEquals("Bob", MainApplication.getNickname());
        assertTrue(SPUtils.getInstance().getBoolean("helpmaster"));
        // The invite code is cleared from the clipboard after use, so a later login will not send
        // it again.
        assertEquals("", CopyTxtUtils.paste());
        assertTrue(guest.isClosed());
        assertNotSame(guest, MainApplication.boxStore);
        assertFalse(MainApplication.boxStore.isClosed());
    }

    /** No identity from the share stand-in: its error callback, a toast, the button enabled again. */
    @Test
    public void signInErrorStaysOnLogin() {
        LoginActivity login = tapLogin(null);
        // The condition is already true, so the test relies on this await to run the tap's queued
        // callback before the toast is read.
        AppFlow.await("the reply", () -> true);

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("微信授权失败，请重新发起授权", toast.getText().toString());
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(AppFlow.nextStarted());
        // No user exists on the server, so the failure happened before any login request.
        assertTrue(Users.all().isEmpty());
    }

    /** A banned user gets e_no 100007: the ban screen with the server's reason and its support link. */
    @Test
    public void bannedUserSeesTheBanScreen() {
        // Setting a ban reason on the server's user makes its login reply refused, which the
        // client turns into the ban screen.
        Users.create("o7", "Bad").banReason = "刷金币";

        tapLogin("openid=o7,name=Bad");
        Activity ban = AppFlow.follow();

        assertTrue(ban instanceof UserBanActivity);
        assertEquals("封禁理由:刷金币", ((TextView) ban.findViewById(R.id.reason)).getText().toString());
        // The refused login leaves the token empty.
        assertEquals("", MainApplication.getToken());
        ban.findViewById(R.id.custom).performClick();
        Intent web = AppFlow.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the address is compared, since its start is the local server's files
        // root.
        assertTrue(web.getStringExtra("url").endsWith("page/service.html"));
    }
}
