/*
 * A call made off the main thread re-posts itself to the main looper, so the toast field is only
 * set and shown there.
 */
package norrarel.xiaoyu.router.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 全局只保留一个 Toast，新的提示替换旧的；可在任意线程调用
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(String msg) {
        // Empty or null messages show nothing and leave the current toast up.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
            return;
        }
        cancel();
        toast = Toast.makeText(AppConfig.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Cleared so that a second cancel does nothing.
            toast = null;
        }
    }
}
