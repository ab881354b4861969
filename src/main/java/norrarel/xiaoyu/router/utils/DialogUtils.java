/*
 * Builds and shows alert dialogs in one call, returning the shown dialog so callers can dismiss it
 * later.
 */
package norrarel.xiaoyu.router.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class DialogUtils {

    /**
     * 只有一个按钮的提示框
     */
    public static AlertDialog showDialog(Context context, String title, String msg, String ok, DialogInterface.OnClickListener listener) {
        // The listener runs for the single button, and AlertDialog closes the dialog after the
        // click even when the listener is null.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(ok, listener).show();
    }

    /**
     * 确认框：确认时回调 listener，取消只关闭
     */
    public static AlertDialog showConfirmDialog(Context context, String title, CharSequence msg, String ok, String cancel, DialogInterface.OnClickListener listener) {
        // The negative button has no listener but still closes the dialog, since AlertDialog
        // buttons dismiss after a click.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, listener).setNegativeButton(cancel, null).show();
    }
}
