/*
 * Immutable: index is set once in the constructor, and there is nothing else to compare.
 */
package norrarel.xiaoyu.router.model;

/**
 * EventBus 事件：index 区分事件种类
 */
public class EventBean {
    private final int index;

    public EventBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
