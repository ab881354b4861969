/*
 * Wraps one read-only status number; it stays 0 unless the field is filled directly.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * Reply of the follow calls (getFocusInfo and the others): the new follow status.
 */
public class CancelFocusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
