/*
 * Puts plain text on the system clipboard using the application context from AppConfig, so callers
 * need no Context of their own.
 */
package norrarel.xiaoyu.router.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 复制到剪贴板
 */
public class ClipboardUtil {
    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the copy is skipped without any error.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
