/*
 * Event holding one boolean flag that is fixed at construction.
 */
package norrarel.xiaoyu.router.mylistener;

/**
 * EventBus 事件：要求订阅的页面刷新
 */
public class RefreshEvent {
    private final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

}
