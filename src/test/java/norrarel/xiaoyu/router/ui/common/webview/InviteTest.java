/*
 * Checks the invite screens against the local server for a signed-in user. setUp signs in, runs
 * the launcher until the user config arrives, and drains the intents it started, so that later
 * nextStarted calls see only what each test starts. The newer invite screen shows the invite
 * statistics from the server and opens the poster dialog from its page. That dialog saves a
 * poster, copies the invite link, starts a share and opens contacts, and the older invite page and
 * the type 3 web page must open the same dialog.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.InviteDialog;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.ContactInviteActivity;

import server.LocalServer;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private Users.User me;
    private Activity start;
    private String pages;

    @Before
    public void setUp() {
        AppFlow.fresh();
        me = AppFlow.signIn("o-inviter", "小鱼");
        start = AppFlow.launch(LaunchNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class));
        AppFlow.await("the user config", () -> MainApplication.getUserConfig() != null);
        // Each call takes one started intent, so the loop ends once the main screen's intent and
        // any others from the start are used up.
        while (AppFlow.nextStarted() != null) {
            // the main screen the start asked for
        }
        pages = LocalServer.start().url("files") + "page/";
    }

    /**
     * Returns the latest dialog only after it has become an InviteDialog, so callers never act on
     * an earlier dialog.
     */
    private static Dialog awaitInviteDialog() {
        AppFlow.await("the invite dialog", () -> ShadowDialog.getLatestDialog() instanceof InviteDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theInvitePageShowsMyInvitesAndItsDialogSavesCopiesAndOpensContacts() throws Exception {
        // 两位好友用我的邀请码登录，其中一位已经赚到金币
        Users.create("o-friend1", "好友1").inviterUid = me.uid;
        Users.create("o-friend2", "好友2").inviterUid = me.uid;
        // Index 1 is the first friend, since the signed-in user is index 0. With two invitees and
        // one of them earning, the screen below shows 2 invited and 1 valid.
        Users.all().get(1).coins = 50;

        // Storage is mounted so the poster save can write its file; the second test removes it to
        // take the failing branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UIHelper.toWebInviteActivity(start, MainApplication.getUserConfig().getInvite_friend_url());
        WebInviteNewActivity screen = (WebInviteNewActivity) AppFlow.follow();
        AppFlow.await("the invite stats", () -> screen.ll_invitearea.getVisibility() == View.VISIBLE);
        assertEquals("2", screen.invite.getText().toString());
        assertEquals("1", screen.valid.getText().toString());
        assertEquals("1000", screen.predict.getText().toString());

        WebPage page = new WebPage(pages + "invite.html");
        // The page's invite button is tapped again on every poll, because the first taps can come
        // before the page has loaded its script; the loop ends once a tap has opened the dialog.
        AppFlow.await("the invite posters", () -> {
            page.tap(screen.webview, "invite");
            AppFlow.await("the page", () -> true);
            return ShadowDialog.getLatestDialog() instanceof InviteDialog;
        });
        Dialog dialog = awaitInviteDialog();

        dialog.findViewById(R.id.save).performClick();
        assertEquals("保存成功!", AppFlow.lastToast());
        // The saved poster goes to the public DCIM/Camera folder under a fixed name, and a
        // non-zero length shows it was written.
        File poster = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera"), "share_invite2.jpg");
        assertTrue(poster.length() > 0);

        dialog.findViewById(R.id.link).performClick();
        // The copied link is the download page with the user's own invite code as its query.
        String link = pages + "download.html?invite_code=" + me.inviteCode;
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推荐链接已复制到剪贴板：\n\n" + link, AppFlow.lastToast());

        // 分享海报：分享框等分享回来
        dialog.findViewById(R.id.wx).performClick();
        assertEquals("开始分享!", AppFlow.lastToast());

        dialog.findViewById(R.id.contact).performClick();
        assertEquals(ContactInviteActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutInvitesTheStatsStayHiddenAndWithoutStorageNothingIsSaidSaved() throws Exception {
        UIHelper.toWebInviteActivity(start, MainApplication.getUserConfig().getInvite_friend_url());
        WebInviteNewActivity screen = (WebInviteNewActivity) AppFlow.follow();
        // Waiting for the count to read 0 shows the stats reply has arrived, so the hidden area is
        // a result and not a screen still loading.
        AppFlow.await("the invite stats", () -> "0".equals(screen.invite.getText().toString()));
        assertEquals(View.GONE, screen.ll_invitearea.getVisibility());

        // With storage removed, the save takes its failing branch and shows the error toast
        // instead of the success one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppFlow.await("the invite posters", () -> {
            screen.iv_invite.performClick();
            AppFlow.await("the page", () -> true);
            return ShadowDialog.getLatestDialog() instanceof InviteDialog;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("图片链接不存在！", AppFlow.lastToast());
    }

    @Test
    public void theOlderInvitePagesOpenTheSameDialog() {
        WebInviteActivity older = AppFlow.launch(WebInviteActivity.class,
                new Intent(start, WebInviteActivity.class).putExtra("url", pages + "invite.html"));
        AppFlow.await("the invite posters", () -> {
            // openshare is called directly on each poll, until the page it needs is ready and the
            // dialog appears.
            older.openshare();
            AppFlow.await("the page", () -> true);
            return ShadowDialog.getLatestDialog() instanceof InviteDialog;
        });

        // type 3 的网页右下角有邀请按钮
        UIHelper.toWebTestActivity(start, pages + "invite.html", 3);
        WebActivity web = (WebActivity) AppFlow.follow();
        assertEquals(View.VISIBLE, web.iv_invite.getVisibility());
        // The earlier InviteDialog would otherwise satisfy the next wait at once, so the shadow's
        // dialog record is reset before the type 3 page is tried.
        ShadowDialog.reset();
        AppFlow.await("the invite posters", () -> {
            web.iv_invite.performClick();
            AppFlow.await("the page", () -> true);
            return ShadowDialog.getLatestDialog() instanceof InviteDialog;
        });
    }
}
