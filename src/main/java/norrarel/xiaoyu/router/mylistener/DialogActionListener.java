package norrarel.xiaoyu.router.mylistener;

/**
 * 确认框的两个按钮
 */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
