/*
 * Wraps a two-button AlertDialog so callers only supply a message and a DialogActionListener.
 */
package melvedor.utils;

import android.app.Activity;
import android.app.AlertDialog;

import norrarel.xiaoyu.router.mylistener.DialogActionListener;

/**
 * 确认框：显示 msg，确定回调 onConfirm，取消回调 onCancel
 */
public class DialogHelper {
    public static void showDialog(Activity activity, String msg, final DialogActionListener listener) {
        // Both buttons close the dialog. Back or an outside tap cancels it without calling either
        // listener method. listener is used without a null check, so it must not be null.
        new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }
}
