/*
 * Stores and reads typed values in the private share_data preferences file, and keeps the
 * open-screen bean there as JSON under SdkConfig.adPicKey. putValue chooses the typed editor call
 * by the value's runtime class and writes through EditorApplier, which prefers apply and falls
 * back to commit. getValue picks the typed getter from the default's class, so the default decides
 * how the key is read.
 */
package com.selmedex.nativesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmedex.nativesdk.common.bean.OpenScreenBean;
import com.selmedex.nativesdk.common.config.SdkConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsUtils {
    private static final Object lock = new Object();
    /**
     * Holds the last bean parsed by getOpenScreen; it is kept when the stored string is empty.
     */
    private static OpenScreenBean cachedOpenScreen;

    public static void putValue(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, for example a Double, is stored as its toString text and must be
            // read back as a String.
            editor.putString(key, object.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    public static OpenScreenBean getOpenScreen(Context context){
        synchronized (lock) {
            String data = (String) getValue(context, SdkConfig.adPicKey, "");
            // With no stored JSON, the previous cached bean is returned, which is null if nothing
            // was ever parsed.
            if(!TextUtils.isEmpty(data)){
                cachedOpenScreen = JSON.parseObject(data, OpenScreenBean.class);
            }
        }
        return cachedOpenScreen;
    }

    public static void saveOpenScreen(Context context, OpenScreenBean o){
        putValue(context, SdkConfig.adPicKey, JSON.toJSONString(o));
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached when the default is null or of an unlisted type; no lookup happens.
        return null;
    }

    private static class EditorApplier {
        /**
         * Resolved once when the nested class is loaded; null when Editor has no apply method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            Class<SharedPreferences.Editor> c = SharedPreferences.Editor.class;
            try {
                return c.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is unavailable or one of the three caught reflection exceptions
            // occurs; those are swallowed, and commit writes synchronously instead.
            editor.commit();
        }
    }
}
