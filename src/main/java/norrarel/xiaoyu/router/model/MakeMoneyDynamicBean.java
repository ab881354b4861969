/*
 * Getters only. time is a long because millisecond timestamps exceed the int range, and url is the
 * target when jump_type is 1.
 */
package norrarel.xiaoyu.router.model;

/**
 * 一条赚钱动态：标题、时间（毫秒）、类型名和图标，jump_type 决定点击去哪（1 网页 url，2 钱包，3 邀请，4 赚钱，6 分享记录）
 */
public class MakeMoneyDynamicBean {
    private String title;
    private long time;
    private String type_name;
    private String icon;
    private int jump_type;
    private String url;

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getUrl() {
        return url;
    }
}
