/*
 * An AlertDialog with a title, a message and two buttons that each forward to listener, which must
 * be non-null. As usual for AlertDialog buttons, pressing one also dismisses the dialog.
 */
package norrarel.xiaoyu.router.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import norrarel.xiaoyu.router.mylistener.DialogActionListener;

/**
 * 带标题和内容的提示框，确定和取消交给 listener
 */
public class TipDialog extends AlertDialog {
    public TipDialog(Context context, DialogActionListener listener, String title, String msg) {
        super(context);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel());
    }
}
