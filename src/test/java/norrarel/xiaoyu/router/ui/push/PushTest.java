/*
 * Exercises the push and notification paths against the stub server: the HMS PushReceiver's token
 * and notification-opened events, and the pending intents attached by the app's two notification
 * helpers. Posted notifications are read through Robolectric's NotificationManager shadow. Started
 * activities come from AppFlow.nextStarted and uploaded tokens from WebApi.deviceTokens.
 * AppFlow.await is used wherever the app reacts later rather than within the call itself.
 */
package norrarel.xiaoyu.router.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.common.broadcast.TaskNotificationBroadcast;
import norrarel.xiaoyu.router.common.utils.FishNotificationUtils;
import norrarel.xiaoyu.router.common.utils.NotificationUtils;
import norrarel.xiaoyu.router.ui.common.MainActivity;

import server.Users;
import server.WebApi;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        // The real system service, so the shadow read through shadowOf sees exactly what the app
        // posted and cancelled.
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theHuaweiTokenGoesToTheServerAndAnOpenedNoticeIsCleared() {
        // Signing in first matters: the server files the uploaded token under this user's uid,
        // which is the key the wait below looks up.
        Users.User user = AppFlow.signIn("o-push", "小鱼");
        PushReceiver.sendToken(app, "hw-token-1", null);
        AppFlow.await("the device token upload", () -> "hw-token-1".equals(WebApi.deviceTokens.get(user.uid)));

        // Id 7 is posted directly, and the opened event carries the same id under pushNotifyId.
        // The wait passes once notification 7 is no longer active.
        notifications.notify(7, new Notification.Builder(app, "push").setContentText("新消息").build());
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", 7);
        PushReceiver.sendEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        AppFlow.await("the notice to go", () -> shadowOf(notifications).getNotification(7) == null);
    }

    @Test
    public void withoutASignInTheTokenIsNotSent() {
        // No signIn here, so there is no uid for the token. The always-true wait only gives any
        // queued upload its turn before the map is checked.
        PushReceiver.sendToken(app, "hw-token-2", null);
        AppFlow.await("the token", () -> true);
        assertTrue(WebApi.deviceTokens.isEmpty());
    }

    @Test
    public void aTaskNoticeOpensTheMainScreenAndItsRemovalOpensNothing() throws Exception {
        FishNotificationUtils.showNativeNotification(app, 42, "试玩结束", "试玩已完成，请返回领取奖励");
        // Index 0 is taken because this is the only notification the test posts. Its channel must
        // also be registered on the manager, not just named on the notification.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(FishNotificationUtils.CHANNEL_ID, notice.getChannelId());
        assertEquals(FishNotificationUtils.CHANNEL_ID, notifications.getNotificationChannel(FishNotificationUtils.CHANNEL_ID).getId());

        // The delete intent is fired first, so the null from nextStarted shows a removal starts
        // nothing before the content intent's start is read.
        notice.deleteIntent.send();
        AppFlow.await("the removal", () -> true);
        assertNull(AppFlow.nextStarted());
        notice.contentIntent.send();
        AppFlow.await("the main screen", () -> true);
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aChatNoticeOpensTheChatTab() throws Exception {
        // Id 5 is both the notification looked up below and the one expected to be cancelled once
        // opened. The chat tab's index must arrive under "position", where -1 would mean it is
        // missing.
        NotificationUtils.showMsgNotification("小鱼", "你好", 5, "chat", 1);
        Notification notice = shadowOf(notifications).getNotification(5);
        notice.contentIntent.send();
        AppFlow.await("the chat tab", () -> true);
        Intent main = AppFlow.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.TAB_CHAT, main.getIntExtra("position", -1));
        assertNull(shadowOf(notifications).getNotification(5));
    }
}
