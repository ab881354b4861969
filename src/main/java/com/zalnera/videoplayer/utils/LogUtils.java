/*
 * Logs debug and error messages under one fixed tag, gated by a static flag. Nothing is printed
 * until setEnable(true) is called, because the flag starts false.
 */
package com.zalnera.videoplayer.utils;

import android.util.Log;

/**
 * 播放器 SDK 的日志，PPTVSdkMgr.setLogEnable 打开后才输出
 */
public class LogUtils {
    private static final String TAG = "PPTVSdk";
    /**
     * Shared by every caller in the process, and read without synchronization.
     */
    private static boolean enable;

    public static void setEnable(boolean enable) {
        LogUtils.enable = enable;
    }

    public static void debug(String msg) {
        if (enable) Log.d(TAG, msg);
    }

    public static void error(String msg) {
        if (enable) Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        if (enable) Log.e(TAG, msg, t);
    }
}
