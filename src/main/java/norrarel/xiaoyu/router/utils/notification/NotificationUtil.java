/*
 * Posts two kinds of status-bar notifications through one shared instance: a dismissable one under
 * id 1 on channel "1" and an ongoing, non-clearable one under id 2 on channel "2". The constructor
 * registers both channels on Android 8.0+, so later builders can refer to them by id. Each show
 * method wraps the caller's Intent in a broadcast PendingIntent, or an empty activity
 * PendingIntent when none is given. NotificationClickReceiver turns a broadcast's "link" and
 * "type" extras into a PushBean for AppConfig.handleClick. All methods share one
 * NotificationManager reference, and most of them fetch it lazily when it is still null.
 */
package norrarel.xiaoyu.router.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;


import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.model.PushBean;

public class NotificationUtil {

    /**
     * Created on the first getInstance call; the constructor also registers the channels at that
     * point.
     */
    static NotificationUtil instance;
    /**
     * Set by createNotificationChannels on Android 8.0+, otherwise fetched on first use;
     * cancelPersistentNotification does nothing while it is still null.
     */
    NotificationManager notificationManager = null;

    public NotificationUtil() {
        createNotificationChannels(AppConfig.getContext());
    }

    public static NotificationUtil getInstance() {
        if (instance == null) {
            instance = new NotificationUtil();
        }
        return instance;
    }


    /**
     * Posts under id 1, so each call replaces the previous notification of this kind instead of
     * adding another.
     */
    public void showNotification(Intent intent, String title, String desc) {
        PendingIntent pendingIntent;
        if (intent == null) {
            intent = new Intent();
            pendingIntent = PendingIntent.getActivity(AppConfig.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // The cast applies to the millisecond count before the division, so the truncated int
            // is divided by 10000 and calls within the same ten-second window usually share a
            // request code; a PendingIntent with the same request code and an equal Intent is
            // reused, and FLAG_UPDATE_CURRENT replaces its extras.
            int fourFiveRandom = (int) System.currentTimeMillis() / 10000;
            pendingIntent = PendingIntent.getBroadcast(AppConfig.getContext(), fourFiveRandom, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        }
        // On 8.0+ the builder must name a channel that already exists, which is channel "1" from
        // createNotificationChannels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification.Builder mBuilder = new Notification.Builder(AppConfig.getContext(), "1");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setNumber(3)
                    .setContentText(desc)
                    .setContentIntent(pendingIntent)//当点击消息时就会向系统发送挂载在PendingIntent的Intent
                    .setAutoCancel(true);//点击后消息后清除
            notificationManager.notify(1, mBuilder.build());
        } else {
            // Before 8.0 no channel is involved, so the channel-less compat builder is used with
            // the same content.
            Notification notification = new NotificationCompat.Builder(AppConfig.getContext())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setSmallIcon(R.mipmap.ic_launcher)//设置通知图标
                    .setContentTitle(title)//设置通知标题
                    .setContentText(desc)//设置通知内容
                    .setContentIntent(pendingIntent)//当点击消息时就会向系统发送挂载在PendingIntent的Intent
                    .setAutoCancel(true)//点击后消息后清除
                    .build();
            notificationManager.notify(1, notification);

        }

    }

    /**
     * Posts under id 2 on channel "2"; the flags added after building keep it in the shade until
     * cancel(2) or cancelAll removes it.
     */
    public void showPersistentNotification(Intent intent, String title, String desc) {
        PendingIntent pendingIntent;
        if (intent == null) {
            intent = new Intent();
            pendingIntent = PendingIntent.getActivity(AppConfig.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            int fourFiveRandom = (int) System.currentTimeMillis() / 10000;
            pendingIntent = PendingIntent.getBroadcast(AppConfig.getContext(), fourFiveRandom, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        }
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification.Builder mBuilder = new Notification.Builder(AppConfig.getContext(), "2");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setDefaults(8)
                    .setNumber(3)
                    .setContentText(desc)
                    .setContentIntent(pendingIntent)//当点击消息时就会向系统发送挂载在PendingIntent的Intent
                    .setAutoCancel(true);//点击后消息后清除
            notification = mBuilder.build();
        } else {
            notification = new NotificationCompat.Builder(AppConfig.getContext())
                    .setDefaults(8)
                    .setSmallIcon(R.mipmap.ic_launcher)//设置通知图标
                    .setContentTitle(title)//设置通知标题
                    .setContentText(desc)//设置通知内容
                    .setContentIntent(pendingIntent)//当点击消息时就会向系统发送挂载在PendingIntent的Intent
                    .setAutoCancel(true)//点击后消息后清除
                    .build();

        }
        // Applied after build so both SDK branches get them; FLAG_NO_CLEAR keeps "clear all" from
        // removing the notification, and FLAG_ONGOING_EVENT marks it as ongoing.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;


        notificationManager.notify(2, notification);
    }

    /**
     * Removes every notification of the app, the persistent one included.
     */
    public void cancelAll() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancelAll();
    }

    /**
     * Unlike the other methods this does not fetch the manager, so on a pre-8.0 device it is a
     * no-op until a show or cancelAll call has set the field.
     */
    public void cancelPersistentNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
    }

    /**
     * Returns silently on a null context or before 8.0, and swallows any exception, so callers get
     * no sign of failure.
     */
    public void createNotificationChannels(Context context) {
        // 兼容android8.0
        try {
            if (context == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager
                        .createNotificationChannelGroup(new NotificationChannelGroup("a", "a"));


                List<NotificationChannel> channels = new ArrayList<>();
                // Channel "1" uses default importance with lights, vibration, a badge and full
                // lock-screen visibility; its id must match the one used in showNotification.
                NotificationChannel mChannel = new NotificationChannel("1", "系统消息", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setDescription("服务端推送消息");

                // Channel "2" uses minimum importance, so the ongoing notification posted on it is
                // shown with minimal interruption.
                NotificationChannel aChannel = new NotificationChannel("2", "状态消息", NotificationManager.IMPORTANCE_MIN);
                aChannel.setDescription("app运行状态监听消息");

                channels.add(mChannel);
                channels.add(aChannel);
                // Re-creating channels with existing ids does not reset the importance or other
                // settings the user has changed, so running this on every construction is
                // harmless.
                notificationManager.createNotificationChannels(channels);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Appends a colon to a non-empty name, for example "Router" gives "Router:", while "" stays
     * ""; a null argument throws NullPointerException.
     */
    private String withColonSuffix(String deviceName){
        if (deviceName.length() == 0) {
            return "";
        }
        return deviceName + ":";
    }

    public static class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either extra may be null; the link is passed on as it is.
            String lk = intent.getStringExtra("link");
            String t = intent.getStringExtra("type");
            int type = 0;
            // type stays 0 when t is empty. Otherwise t must parse as an int, or Integer.valueOf
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(t)) {
                type = Integer.valueOf(t);
            }
            // Hands the parsed type and the link to AppConfig, which decides what the click does.
            AppConfig.handleClick(context, new PushBean(type, lk));
        }
    }

}
