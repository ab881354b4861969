/*
 * Posts and cancels notifications through the application's NotificationManager: download-progress
 * notifications and incoming-message notifications. On API 26 and later a channel is registered
 * and a platform Notification.Builder is used. Older versions use NotificationCompat without
 * channels. Tapping a notification sends a broadcast to a receiver chosen by the caller's flags,
 * with the notification ID as the PendingIntent request code. Message notifications also play a
 * sound through MainApplication.
 */
package norrarel.xiaoyu.router.common.utils;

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

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import com.selmedex.nativesdk.util.CancelNoticeReceiver;
import com.selmedex.nativesdk.util.InstallReceiver;
import norrarel.xiaoyu.router.ui.common.receiver.MsgReceiver;

public class NotificationUtils {
    /**
     * Cached after the first getManager call and reused by every method here.
     */
    private static NotificationManager manager;

    private static NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) MainApplication.appInstance.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification.Builder getNotificationBuilder(String title, String content, String chanelID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's user-visible name is the app package name.
            NotificationChannel channel = new NotificationChannel(chanelID, MainApplication.appInstance.getPackageName(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            // VISIBILITY_SECRET hides these notifications on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            channel.canShowBadge();//桌面有视觉提醒
            channel.enableVibration(true);//允许震动
            // The channel has no sound. Audible alerts for messages come from msgIncomingRing
            // instead.
            channel.setSound(null,null);
            channel.getGroup();
            channel.setBypassDnd(true);//可否绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
            channel.shouldShowLights();//是否会闪光
            getManager().createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(MainApplication.appInstance)
                .setAutoCancel(true)
                .setChannelId(chanelID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher);
        return builder;

    }

    /**
     * 8.0以上通知显示方法
     *
     * @param title           通知标题
     * @param content         通知文本
     * @param notificationID  通知ID
     * @param chanelID        渠道ID
     * @param progress        完成进度
     * @param max             目标进度
     * @param isFinish        true表示点击安装，false表示点击取消
     * @param downLoadApkPath 下载apk路径
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showNotification(String title, String content, int notificationID, String chanelID, int progress, int max, boolean isFinish, String downLoadApkPath) {

        Notification.Builder builder = getNotificationBuilder(title, content, chanelID);
        // isFinish chooses the tap action: a finished download sends the APK path to
        // InstallReceiver, and an unfinished one sends the notification ID to
        // CancelNoticeReceiver.
        if (isFinish) {
            Intent intent = new Intent(MainApplication.appInstance, InstallReceiver.class);
            intent.putExtra("path", downLoadApkPath);
            // The request code is the notification ID, so IDs 1 and 2 get separate PendingIntents.
            // Reposting ID 1 with FLAG_UPDATE_CURRENT keeps one intent and replaces its extras.
            PendingIntent pIntent = PendingIntent.getBroadcast(MainApplication.appInstance, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        } else {
            Intent intent = new Intent(MainApplication.appInstance, CancelNoticeReceiver.class);
            intent.putExtra("id", notificationID);
            PendingIntent pIntent = PendingIntent.getBroadcast(MainApplication.appInstance, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }
        //设置更新的主题只弹出一次
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        //设置进度条
        builder.setProgress(max, progress, false);
        //设置通知时显示的时间
        builder.setWhen(System.currentTimeMillis());
        // Posting with an ID already shown replaces that notification, which is how repeated calls
        // update the progress in place.
        getManager().notify(notificationID, builder.build());
    }

    /**
     * Pre-O builder with no channel. PRIORITY_MAX and default lights decide how prominently it is
     * shown on those versions.
     */
    private static NotificationCompat.Builder getOldNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainApplication.appInstance)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * 8.0以下的发通知方法
     */
    public static void showOldNotification(String title, String content, int NotificationID, int progress, int max, boolean isFinish, String downLoadApkPath) {
        NotificationCompat.Builder builder = getOldNotificationBuilder();

        if (isFinish) {
            Intent intent = new Intent(MainApplication.appInstance, InstallReceiver.class);
            intent.putExtra("path", downLoadApkPath);
            PendingIntent pIntent = PendingIntent.getBroadcast(MainApplication.appInstance, NotificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        } else {
            Intent intent = new Intent(MainApplication.appInstance, CancelNoticeReceiver.class);
            intent.putExtra("id", NotificationID);
            PendingIntent pIntent = PendingIntent.getBroadcast(MainApplication.appInstance, NotificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }
        // Same receiver and request-code rules as showNotification, but without setOnlyAlertOnce,
        // so each update may alert again.
        builder.setContentTitle(title).setContentText(content).setProgress(max, progress, false);
        getManager().notify(NotificationID, builder.build());

    }

    public static void cancleNotification(int notificationID) {
        // Removes the notification posted under this ID, whichever builder made it.
        getManager().cancel(notificationID);
    }



    public static void showMsgNotification(String title, String content, int notificationID, String chanelID,int number) {

        // Picks the builder by running API level. Both branches make a tap send the ID to
        // MsgReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder=getNotificationBuilder(title,content,chanelID);
            builder.setOnlyAlertOnce(true);
            builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
            builder.setWhen(System.currentTimeMillis());
            Intent intent=new Intent(MainApplication.appInstance, MsgReceiver.class);
            intent.putExtra("id", notificationID);
            PendingIntent pIntent=PendingIntent.getBroadcast(MainApplication.appInstance, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
            getManager().notify(notificationID, builder.build());

        }else{
            NotificationCompat.Builder builder = getOldNotificationBuilder() ;
                builder.setContentTitle(title)
                        .setWhen(System.currentTimeMillis()).setContentText(content);
                Intent intent=new Intent(MainApplication.appInstance, MsgReceiver.class);
                intent.putExtra("id", notificationID);
                PendingIntent pIntent=PendingIntent.getBroadcast(MainApplication.appInstance, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pIntent);
                getManager().notify(notificationID, builder.build());
        }

        // Runs after posting on both branches, so every message notification plays the coin sound
        // without vibration.
        msgIncomingRing(true, false);



    }


    /**
     * Exceptions from playback are printed and swallowed, so a sound failure never stops the
     * notification from showing.
     */
    private static void msgIncomingRing(boolean isPlayTone, boolean isVibrate) {
        try {
            // 播放音频
            if (null != MainApplication.appInstance)
                MainApplication.appInstance.playSoundAndVibrate(R.raw.notice_coin, isPlayTone, isVibrate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
