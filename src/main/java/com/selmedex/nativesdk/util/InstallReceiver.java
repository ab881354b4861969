/*
 * Relays each broadcast to every InstallListener in the static map, passing the "path" string
 * extra, which is null when absent. A second put under the same key replaces the earlier listener.
 */
package com.selmedex.nativesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public class InstallReceiver extends BroadcastReceiver {
    public interface InstallListener {
        void onInstall(String path);
    }

    private String path;

    public static HashMap<String, InstallListener> listeners = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        path = intent.getStringExtra("path");
        Log.e("tag", "InstallReceiver onReceive");
        for(InstallListener listener: listeners.values()) {
            listener.onInstall(path);
        }
    }
}
