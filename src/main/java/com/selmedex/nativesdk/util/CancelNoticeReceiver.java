/*
 * Fans each broadcast out to every registered CancelListener, passing the int "id" extra, or 0
 * when it is absent. Listeners live in a static map keyed by string, so they outlive any receiver
 * instance.
 */
package com.selmedex.nativesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public class CancelNoticeReceiver extends BroadcastReceiver {
    public interface CancelListener {
        void onCancel(int id);
    }

    private int notificationId = 0;

    /**
     * Reusing a key with put replaces the earlier listener, and each listener is called once per
     * broadcast in the map's iteration order.
     */
    public static HashMap<String, CancelListener> listeners = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("tag", "CancelNoticeReceiver onReceive");
        notificationId = intent.getIntExtra("id", 0);
        for(CancelListener listener: listeners.values()) {
            listener.onCancel(notificationId);
        }
    }
}
