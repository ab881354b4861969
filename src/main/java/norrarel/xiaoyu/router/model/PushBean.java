/*
 * Immutable: type and link are final and set only in the constructor, so a push cannot change
 * after it is created.
 */
package norrarel.xiaoyu.router.model;

/**
 * 一条推送：类型和链接
 */
public class PushBean {
    private final int type;
    private final String link;

    public PushBean(int type, String link) {
        this.type = type;
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
