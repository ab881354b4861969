/*
 * Wraps one boolean given at construction. isViewColorUpdate and setViewColorUpdate read and write
 * that same isopen field, so the value can change after creation.
 */
package norrarel.xiaoyu.router.model;

public class WindowOpenAndCloseEventBus {

    private boolean isopen;

    public WindowOpenAndCloseEventBus(boolean isopen) {
        this.isopen = isopen;
    }

    public boolean isViewColorUpdate() {
        return isopen;
    }

    public void setViewColorUpdate(boolean viewColorUpdate) {
        isopen = viewColorUpdate;
    }

}
