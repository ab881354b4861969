/*
 * Each start command gets a fresh notification id from an increasing counter and downloads on its
 * own thread into the external cache directory. A progress notification is updated at each new
 * percent. A cancel receiver, registered while the service exists, adds ids to a shared set that
 * the download loop checks between reads; a hit clears the notification and the partial file. A
 * finished file is passed to ChmodUtil, shown as complete and handed to the installer; a failure
 * before completion removes the notification and the file.
 */
package com.selmedex.nativesdk;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.selmedex.nativesdk.util.CancelNoticeReceiver;
import com.selmedex.nativesdk.util.ChmodUtil;
import com.selmedex.nativesdk.util.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载广告的 apk (extra "download_url"), 在通知栏显示进度; 点击下载中的通知取消下载,
 * 下载完成后安装.
 */
public class DownSdkService extends Service {
    /**
     * Static, so ids keep rising across service instances; the first download gets one above the
     * start value.
     */
    private static final AtomicInteger sequence = new AtomicInteger(0x5d0);
    /** 已取消的下载(通知 id) */
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Keyed by class name, so a later registration replaces an earlier one.
        CancelNoticeReceiver.listeners.put(DownSdkService.class.getName(), id -> cancelled.add(id));
    }

    @Override
    public void onDestroy() {
        CancelNoticeReceiver.listeners.remove(DownSdkService.class.getName());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("download_url");
        if (!TextUtils.isEmpty(url)) {
            final int id = sequence.incrementAndGet();
            new Thread(() -> download(url, id)).start();
        }
        // Not sticky, so a killed service is not restarted with a null intent to redo work.
        return START_NOT_STICKY;
    }

    private void download(String url, int id) {
        // The file is named after everything following the last slash of the address, including
        // any query string.
        File file = new File(getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        String title = file.getName();
        HttpURLConnection conn = null;
        boolean complete = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length; percent then stays 0 until completion.
            int total = conn.getContentLength();
            int done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // remove both tests and clears the flag, so a cancel is acted on once.
                    if (cancelled.remove(id)) {
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                        file.delete();
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing int; 5,000,000 of
                    // 20,000,000 bytes gives 25.
                    int percent = total > 0 ? (int) (done * 100L / total) : 0;
                    // Notifies only when the percent changes, about 101 times at most, rather than
                    // once per 8 KB read.
                    if (percent != shown) {
                        shown = percent;
                        showProgress(title, "正在下载 " + percent + "%", id, percent, false, file.getPath());
                    }
                }
            }
            // Set after the streams close, so an error from chmod or installing keeps the finished
            // file and its notification.
            complete = true;
            ChmodUtil.chmod(file.getPath());
            showProgress(title, "下载完成，点击安装", id, 100, true, file.getPath());
            AppUtils.installApp(file);
        } catch (Exception e) {
            e.printStackTrace();
            if (!complete) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                file.delete();
            }
        } finally {
            // Also runs on the cancel path, since that return passes through finally.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showProgress(String title, String progress, int id, int percent, boolean finish, String path) {
        // From API 26, notifications need a channel, here "download".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.showProgressNotification(title, progress, id, "download", percent, 100, finish, path);
        } else {
            NotificationHelper.showCompatProgressNotification(title, progress, id, percent, 100, finish, path);
        }
    }
}
