/*
 * Posts a system notification with a given title and body; tapping or dismissing it sends a
 * broadcast to TaskNotificationBroadcast that carries the message id. From API 26 it first
 * registers the CHANNEL_ID channel, then builds the notification with the default push icons and
 * shows it under a random ID. The tap and dismiss PendingIntents are built separately, and their
 * extras tell the receiver which event happened.
 */
package norrarel.xiaoyu.router.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.util.Random;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.broadcast.TaskNotificationBroadcast;

public class FishNotificationUtils {
    /**
     * Creating a channel again with an existing ID does not reset its importance, so
     * showNativeNotification can register it on every call.
     */
    public static final String CHANNEL_ID = "xiaoniao_id";
    public static final String CHANNEL_NAME = "xiaoniao_name";

    public static void showNativeNotification(Context context, int msgId, String title, String
            body) {
        NotificationManager manager = (NotificationManager)
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Random random = new Random(System.nanoTime());
        // Each call gets a fresh random ID, so a new notification is added alongside earlier ones;
        // only a repeated ID would replace one.
        int messageNotificationID = random.nextInt();

        Notification.Builder builder = null;
        // From API 26 a notification is posted under a channel, created here; older builders take none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // setAutoCancel removes the notification from the shade when it is tapped.
        builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .umeng_push_notification_default_large_icon))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(getClickIntent(context, msgId))
                .setDeleteIntent(getDeleteIntent(context, msgId))
                .setWhen(System.currentTimeMillis());
        manager.notify(messageNotificationID, builder.build());
    }

    /**
     * 通知栏消息的删除监听
     */
    private static PendingIntent getDeleteIntent(Context context, int msg) {
        Intent intent = new Intent(context, TaskNotificationBroadcast.class);
        // Code 12 marks a dismissal and code 11 a tap; MSG carries the caller's msgId, not the
        // notification ID.
        intent.putExtra("ACTION", 12);
        intent.putExtra("MSG", msg);
        // Extras do not tell PendingIntents apart, and the tap intent made in the same millisecond has
        // the same request code, so FLAG_CANCEL_CURRENT would cancel it: the action keeps them apart.
        intent.setAction("delete");
        // The request code is the current millisecond time cut to its low 32 bits.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() /* 请求码 */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 点击通知栏消息的监听
     */
    private static PendingIntent getClickIntent(Context context, int msg) {
        Intent intent = new Intent(context, TaskNotificationBroadcast.class);
        intent.putExtra("ACTION", 11);
        intent.putExtra("MSG", msg);
        // This intent has no action, so FLAG_CANCEL_CURRENT cancels an earlier tap intent only
        // when its request code is identical.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() /* 请求码 */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
