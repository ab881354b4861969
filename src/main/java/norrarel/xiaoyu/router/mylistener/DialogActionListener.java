/*
 * A two-way callback for a prompt: one method for cancel and one for confirm.
 */
package norrarel.xiaoyu.router.mylistener;

/**
 * 提示框的取消和确定
 */
public interface DialogActionListener {
    void onCancel();

    void onConfirm();
}
