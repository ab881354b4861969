/*
 * Reads and writes one private preferences file named by NAME, using the given context or, when
 * that is null, the application context.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Context;
import android.content.SharedPreferences;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 本地配置（登录信息 access_token、user_uid、phone 等），与 PrefUtil 同一个文件
 */
public class SpUtils {
    /**
     * Public because PrefUtil opens the same file by this name; renaming it would leave values
     * saved earlier behind in the old file.
     */
    public static final String NAME = "xiaoyu_config";

    private static SharedPreferences sp(Context context) {
        return (context == null ? AppConfig.getContext() : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static String getString(String key, Context context) {
        return sp(context).getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp(null).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Reading a key stored with another type, such as a string key read as a boolean, throws
     * ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
