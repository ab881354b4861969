/*
 * Wraps the system ClipboardManager, which is reached through MainApplication.appInstance, to copy
 * plain text, read it back, or blank it. When there is no application instance, every method does
 * nothing, and paste then returns "".
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import norrarel.xiaoyu.router.MainApplication;

public class CopyTxtUtils {

    /**
     * Empty or null text is ignored, so copying never replaces the clipboard with nothing.
     */
    public static void copyTxtToClipboard(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (MainApplication.appInstance != null) {
            ClipboardManager cm = (ClipboardManager) MainApplication.appInstance.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", str);
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Never returns null: a missing application instance, an empty clipboard, null text or any
     * exception all yield "".
     */
    public static String paste() {
        String str = "";
        try {
            if (MainApplication.appInstance != null) {
                ClipboardManager cm = (ClipboardManager) MainApplication.appInstance.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm.getText() == null) {
                    return "";
                }
                str = cm.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * Clears the clipboard by setting an empty plain-text clip, because replacing the primary clip
     * is how content is removed here.
     */
    public static void clearClip() {
        if (MainApplication.appInstance != null) {
            ClipboardManager clipboardManager = (ClipboardManager) MainApplication.appInstance.getSystemService(Context.CLIPBOARD_SERVICE);
            (clipboardManager).setPrimaryClip(ClipData.newPlainText(null, ""));
            if (clipboardManager.hasPrimaryClip()) {
                clipboardManager.getPrimaryClip().getItemAt(0).getText();
            }
        }
    }
}
