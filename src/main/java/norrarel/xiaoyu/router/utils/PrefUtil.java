/*
 * Reads and writes the same preferences file as SpUtils, always through the application context,
 * so values written by either class are seen by the other.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 不带 Context 的本地配置读写，与 SpUtils 同一个文件
 */
public class PrefUtil {

    private static SharedPreferences sp() {
        // Looked up again on every call, so AppConfig.getContext() must already be available.
        return AppConfig.getContext().getSharedPreferences(SpUtils.NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getKeyBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * 登录后保存 access_token
     */
    public static boolean isLogin() {
        // Logged in means a non-empty access_token; a token stored as an empty string counts as
        // logged out.
        return !TextUtils.isEmpty(sp().getString("access_token", ""));
    }
}
