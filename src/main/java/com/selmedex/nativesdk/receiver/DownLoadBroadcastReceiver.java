/*
 * Reacts to DownloadManager broadcasts. When a download finishes, it looks up the content URI of
 * the downloaded file by its id and hands that URI to AppUtils to start an install. A click on the
 * download notification is only logged.
 */
package com.selmedex.nativesdk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals( DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // The id is -1 when the broadcast carries no download id extra.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            AppUtils.installApp(((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id));
            Log.e("tag", "下载完成");
        }else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Log.e("tag", "下载取消");
        }
    }
}
