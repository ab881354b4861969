/*
 * Robolectric tests of the third-version screens: the invited-friends list, the push trampolines
 * PushActivity and UMPushActivity, and the notification click receiver. setUp resets AppFlow and
 * clears the static push state the tests assert on: AppConfig.pendingPush and pendingPushBean,
 * MyApp.currentActivity and, through reflection, ActivityTracker's list of live screens. Whether a
 * push opens at once or is kept in AppConfig for later depends on that state. A test that needs a
 * live screen therefore launches one first.
 */
package norrarel.xiaoyu.router.uifor3version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.baseapplication.MyApp;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.uifor2version.activity.GuideForEdition3Activity;
import norrarel.xiaoyu.router.uifor3version.activity.InvitingFriendsListActivity;
import norrarel.xiaoyu.router.uifor3version.activity.PushActivity;
import norrarel.xiaoyu.router.uifor3version.activity.UMPushActivity;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.notification.NotificationUtil;

import server.OldApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.fresh();
        // screens of earlier tests are never destroyed, so the tracker would still count them
        java.lang.reflect.Field tracked = ActivityTracker.class.getDeclaredField("activities");
        tracked.setAccessible(true);
        ((java.util.List<?>) tracked.get(ActivityTracker.getInstance())).clear();
        // These are the fields the push tests assert on, so each test starts with no kept push and
        // no shown screen.
        AppConfig.pendingPush = false;
        AppConfig.pendingPushBean = null;
        MyApp.currentActivity = null;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The invited friends, ten a page, each list ending in the hint row; load-more appends the rest. */
    @Test
    public void friendsListPagesThroughTheInvitedFriends() {
        Users.User user = AppFlow.signIn("inviter", "邀请人");
        SpUtils.putString("access_token", user.token, null);
        // Twelve friends are invited. For i = 0 the mobile is "1380000" + 1000, that is
        // 13800001000, which the row masks as 138****1000.
        for (int i = 0; i < 12; i++) {
            Users.User friend = Users.create("friend" + i, "好友" + i);
            friend.inviterUid = user.uid;
            friend.mobile = "1380000" + (1000 + i);
        }
        InvitingFriendsListActivity list = AppFlow.launch(InvitingFriendsListActivity.class, intent(InvitingFriendsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Ten friends a page plus the hint row give 11 rows; load-more adds the other 2 friends,
        // giving 13.
        AppFlow.await("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) list.findViewById(R.id.swiprefresh)).autoLoadmore();
        AppFlow.await("the second page", () -> rows.getAdapter().getItemCount() == 13);
        // Rows exist only after a layout pass, which Robolectric does not run, so measure and
        // layout come before reading the texts.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(AppFlow.texts(list).contains("138****1000"));
    }

    /** A friend's row shows the day the friend registered and what the friend's orders earned. */
    @Test
    public void friendsListShowsEachFriendsDayAndEarnings() {
        Users.User user = AppFlow.signIn("inviter", "邀请人");
        SpUtils.putString("access_token", user.token, null);
        Users.User friend = Users.create("friend", "好友");
        friend.inviterUid = user.uid;
        // The registration time is taken in the default time zone, and the row shows it as
        // year-month-day.
        friend.registered = new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis();
        // Two orders bought by the friend, of 5.00 and 2.50, should show as earnings of +7.50.
        for (String money : new String[]{"5.00", "2.50"}) {
            JsonObject order = new JsonObject();
            order.addProperty("buyer", friend.uid);
            order.addProperty("money", money);
            OldApi.orders.add(order);
        }
        InvitingFriendsListActivity list = AppFlow.launch(InvitingFriendsListActivity.class, intent(InvitingFriendsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // One friend plus the hint row gives 2 rows.
        AppFlow.await("the friend", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The first argument is the failure message, listing all the texts found.
        assertTrue(AppFlow.texts(list).toString(), AppFlow.texts(list).containsAll(Arrays.asList("2024-03-05", "+7.50")));
    }

    /** Signed out, the server refuses: a toast, and the list holds only its hint row. */
    @Test
    public void friendsListWithoutSignInShowsTheReason() {
        InvitingFriendsListActivity list = AppFlow.launch(InvitingFriendsListActivity.class, intent(InvitingFriendsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Only the hint row is left, count 1, and the refusal is shown as a toast.
        AppFlow.await("the hint row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** A push opened from a notification: its link opens in the web page screen, the trampoline closes. */
    @Test
    public void pushOpensItsLink() {
        // With type "1" and a link, the screen finishes at once and starts WebViewActivity with
        // the link as the url extra.
        PushActivity push = AppFlow.launch(PushActivity.class, intent(PushActivity.class)
                .putExtra("type", "1").putExtra("link", "http://localhost/page.html"));
        assertTrue(push.isFinishing());
        Intent page = AppFlow.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/page.html", page.getStringExtra("url"));
    }

    /** A push without a link opens nothing. */
    @Test
    public void pushWithoutLinkOpensNothing() {
        PushActivity push = AppFlow.launch(PushActivity.class, intent(PushActivity.class));
        assertTrue(push.isFinishing());
        assertNull(AppFlow.nextStarted());
    }

    /** A umeng push while no app screen is alive launches the app and keeps the push for later. */
    @Test
    public void umengPushWhileClosedIsKept() {
        // The type arrives as the string "2" and must come back from getType() as the number 2.
        String body = "{\"title\":\"t\",\"extra\":{\"link\":\"http://localhost/p\",\"type\":\"2\"}}";
        UMPushActivity push = AppFlow.launch(UMPushActivity.class, intent(UMPushActivity.class).putExtra("body", body));
        AppFlow.await("the push handled", () -> push.isFinishing());
        // setUp emptied the tracker and no screen was launched, so the push is kept in AppConfig
        // rather than opened.
        assertTrue(AppConfig.pendingPush);
        assertEquals("http://localhost/p", AppConfig.pendingPushBean.getLink());
        assertEquals(2, AppConfig.pendingPushBean.getType());
    }

    /** With an app screen alive the umeng push opens at once; a body that is no JSON leaves the screen open. */
    @Test
    public void umengPushWhileOpenOpensTheLink() {
        // Launching a guide screen first gives the tracker a live screen, so the push is opened
        // rather than kept.
        AppFlow.launch(GuideForEdition3Activity.class, intent(GuideForEdition3Activity.class).putExtra("step", 1));
        String body = "{\"extra\":{\"link\":\"http://localhost/p\",\"type\":\"2\"}}";
        UMPushActivity push = AppFlow.launch(UMPushActivity.class, intent(UMPushActivity.class).putExtra("body", body));
        AppFlow.await("the push handled", () -> push.isFinishing());
        assertFalse(AppConfig.pendingPush);
        assertEquals("http://localhost/p", AppFlow.nextStarted().getStringExtra("url"));

        UMPushActivity bad = AppFlow.launch(UMPushActivity.class, intent(UMPushActivity.class).putExtra("body", "not json"));
        // The always-true condition asks for no particular state; what counts is the check after
        // it, that a body which fails to parse leaves the screen open.
        AppFlow.await("the message looked at", () -> true);
        assertFalse(bad.isFinishing());
    }

    /** A tapped notification is opened by the screen on show, or kept while none is. */
    @Test
    public void notificationClickOpensOrKeepsThePush() {
        Intent click = new Intent().putExtra("link", "http://localhost/n").putExtra("type", "3");
        // onReceive is called directly with the application; since setUp left
        // MyApp.currentActivity null, the push is kept.
        new NotificationUtil.NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        assertTrue(AppConfig.pendingPush);

        // Launching a screen makes it MyApp.currentActivity, and the same click then opens the
        // link at once in WebViewActivity.
        Activity shown = AppFlow.launch(GuideForEdition3Activity.class, intent(GuideForEdition3Activity.class).putExtra("step", 1));
        assertEquals(shown, MyApp.currentActivity);
        new NotificationUtil.NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        assertEquals("http://localhost/n", AppFlow.nextStarted().getStringExtra("url"));
    }
}
