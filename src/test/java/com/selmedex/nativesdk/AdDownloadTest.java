/*
 * Robolectric tests of the ad SDK's APK download and install flow. Robolectric records service
 * starts instead of running them, so each test pulls the recorded start intent and drives
 * DownSdkService by hand. Notifications are found by their content text, and install intents are
 * read from the started-activity queue through awaitStarted. Broadcasts, including notice taps,
 * reach receivers only after the main looper is idled.
 */
package com.selmedex.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selmedex.nativesdk.util.DeviceInfoUtils;
import com.selmedex.nativesdk.util.InstallReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.AppFlow;

import server.LocalServer;

/**
 * An ad whose link is an APK: the SDK's download service fetches it with a progress notice, then
 * installs it; a tap on the finished notice installs it again. A finished system download reaches
 * the SDK's download receiver, which installs that file.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
    private Application app;

    @Before
    public void setUp() {
        AppFlow.fresh();
        app = RuntimeEnvironment.getApplication();
    }

    private static Intent awaitStarted(String what) {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        AppFlow.await(what, () -> (started[0] = AppFlow.nextStarted()) != null);
        return started[0];
    }

    private static void assertInstalls(Intent install, String uri) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Only the uri prefix is compared, and the failure message shows the full uri.
        assertTrue(install.getData().toString(), install.getData().toString().startsWith(uri));
        // The APK MIME type is what makes the system open the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anApkAdDownloadsWithItsProgressNoticeAndInstalls() throws Exception {
        DeviceInfoUtils.startDownloadService(AdHost.open().getContext(), LocalServer.start().url("files") + "apk/adsdk_game.apk");
        Intent start = shadowOf(app).getNextStartedService();
        // Creates the service and delivers the recorded intent with flags 0 and start id 1.
        Robolectric.buildService(DownSdkService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] done = new Notification[1];
        // Scans all posted notices on each check and keeps the one whose text marks a finished
        // download.
        AppFlow.await("the finished download", () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("下载完成，点击安装".equals(shadowOf(n).getContentText().toString())) {
                    done[0] = n;
                }
            }
            return done[0] != null;
        });
        // The finished notice is titled with the downloaded file's name.
        assertEquals("adsdk_game.apk", shadowOf(done[0]).getContentTitle().toString());
        // Installs must use a content uri from this file provider authority rather than a file
        // path.
        String provider = "content://norrarel.xiaoyu.router.utilcode.fileprovider/";
        assertInstalls(awaitStarted("the installer"), provider);

        // Sending the notice's PendingIntent imitates a tap; idling the main looper then delivers
        // the broadcast to InstallReceiver.
        done[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstallReceiver.class.getName(), shadowOf(done[0].contentIntent).getSavedIntent().getComponent().getClassName());
        assertInstalls(awaitStarted("the installer again"), provider);
    }

    @Test
    public void twoFinishedDownloadNoticesEachInstallTheirOwnFile() throws Exception {
        String files = LocalServer.start().url("files");
        DeviceInfoUtils.startDownloadService(AdHost.open().getContext(), files + "apk/adsdk_game.apk");
        DeviceInfoUtils.startDownloadService(AdHost.open().getContext(), files + "apk/adsdk_tool.apk");
        // Both recorded starts go to one service instance with start ids 1 and 2, as the system
        // does for a service that is already running.
        Robolectric.buildService(DownSdkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1)
                .withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Notification> done = new HashMap<>();
        AppFlow.await("both finished downloads", () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("下载完成，点击安装".equals(shadowOf(n).getContentText().toString())) {
                    // Keyed by title, so two distinct entries show that each download got its own
                    // finished notice.
                    done.put(shadowOf(n).getContentTitle().toString(), n);
                }
            }
            return done.size() == 2;
        });
        for (String apk : new String[]{"adsdk_game.apk", "adsdk_tool.apk"}) {
            Intent tap = shadowOf(done.get(apk).contentIntent).getSavedIntent();
            assertEquals(InstallReceiver.class.getName(), tap.getComponent().getClassName());
            // Each tap intent must carry its own file path; if both notices shared one
            // PendingIntent, both would carry the same path.
            assertTrue(tap.getStringExtra("path"), tap.getStringExtra("path").endsWith("/" + apk));
        }
    }

    @Test
    public void aFinishedSystemDownloadIsInstalled() {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(LocalServer.start().url("files") + "apk/adsdk_game.apk")));
        // The shadow request is marked successful so the receiver finds a completed download for
        // this id.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // The installer must receive the system download provider's uri ending in this download
        // id.
        assertInstalls(awaitStarted("the installer"), "content://downloads/all_downloads/" + id);
    }
}
