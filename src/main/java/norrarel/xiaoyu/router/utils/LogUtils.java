/*
 * Writes every message under one fixed tag; log, d and debug all write at debug level, while info
 * and error write at their own levels.
 */
package norrarel.xiaoyu.router.utils;

import android.util.Log;

/**
 * 日志输出，统一用一个 tag
 */
public class LogUtils {
    private static final String TAG = "xiaoyu";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so null messages still get
        // logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
