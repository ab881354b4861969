/*
 * Checks whether this app's own process currently has foreground importance by scanning the
 * running process list.
 */
package com.zalnera.videoplayer.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DisplayUtil {

    /**
     * 本应用的进程是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        // A null context or a missing service gives null instead of throwing. That null list then
        // makes the method return false.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name exactly equals the package name decides the result.
            // Processes with any other name are skipped.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
