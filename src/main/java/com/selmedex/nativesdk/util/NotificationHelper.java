/*
 * Shows download progress notifications on both sides of API 26: showProgressNotification builds
 * through a registered channel, and showCompatProgressNotification uses the support-library
 * builder without one. Both post under the caller's id, which is also the PendingIntent request
 * code, so repeated calls for one download update a single notification and its tap action. While
 * the download runs, a tap broadcasts the id to CancelNoticeReceiver. Once isFinish is true, a tap
 * broadcasts the file path to InstallReceiver instead. The NotificationManager is fetched lazily
 * from the library's application context and cached in a static field.
 */
package com.selmedex.nativesdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.selmedex.nativesdk.R;
import com.blankj.utilcode.util.Utils;

public class NotificationHelper {

    /**
     * Cached after the first lookup and shared by both notification paths.
     */
    private static NotificationManager notificationManager;

    private static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 普通消息通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification.Builder createChannelBuilder(String title, String msg, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is built and registered on every call; its user-visible name is the
            // app's package name, with default importance and sound disabled.
            NotificationChannel channel = new NotificationChannel(channelId, Utils.getApp().getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//是否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            channel.canShowBadge();//是否显示角标
            channel.enableVibration(true);
            channel.setSound(null, null);
            channel.getGroup();//获取通知渠道组
            channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
            channel.shouldShowLights();//是否会亮灯

            getNotificationManager().createNotificationChannel(channel);
        }

        // Auto-cancel removes the notification when tapped; the small icon is the SDK's bundled
        // drawable.
        Notification.Builder builder = new Notification.Builder(Utils.getApp())
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.native_pic);

        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showProgressNotification(String title, String progress, int id, String channelId, int progressNum, int maxNum, boolean isFinish, String filePath) {

        // The progress text becomes the notification's content text.
        Notification.Builder builder = createChannelBuilder(title, progress, channelId);
        if (isFinish) {
            Intent intent = new Intent(Utils.getApp(), InstallReceiver.class);
            intent.putExtra("path", filePath);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so the latest path is delivered.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else {
            Intent intent = new Intent(Utils.getApp(), CancelNoticeReceiver.class);
            intent.putExtra("id", id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        // Progress updates reuse the same id, so this keeps each refresh from alerting the user
        // again.
        builder.setOnlyAlertOnce(true);//只通知一次
        builder.setDefaults(8);
        // Determinate bar: with maxNum 100 and progressNum 40, the bar is drawn 40 percent full.
        builder.setProgress(maxNum, progressNum, false);//false 显示确定的进度条
        builder.setWhen(System.currentTimeMillis());
        getNotificationManager().notify(id, builder.build());
    }

    /**
     * 兼容性通知
     */
    private static NotificationCompat.Builder createCompatBuilder() {

        // Max priority and default lights stand in for channel settings on releases without
        // channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp())
                .setSmallIcon(R.drawable.native_pic)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);

        return builder;
    }

    /**
     * Pre-O path with no channel, max priority and default lights. Taps are routed as in
     * showProgressNotification, with the notification id as request code.
     */
    public static void showCompatProgressNotification(String title, String progress, int id, int progressNum, int maxNum, boolean isFinish, String filePath) {
        NotificationCompat.Builder builder = createCompatBuilder();

        if (isFinish) {

            Intent intent = new Intent(Utils.getApp(), InstallReceiver.class);
            intent.putExtra("path", filePath);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else {
            Intent intent = new Intent(Utils.getApp(), CancelNoticeReceiver.class);
            intent.putExtra("id", id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

        // Unlike the channel path, this one sets neither onlyAlertOnce nor a when timestamp before
        // posting.
        builder.setContentTitle(title)
                .setContentText(progress)
                .setProgress(maxNum, progressNum, false);

        getNotificationManager().notify(id, builder.build());
    }

}
