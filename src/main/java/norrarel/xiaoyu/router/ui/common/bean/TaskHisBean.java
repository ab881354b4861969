/*
 * Read-only holder for one task record whose four strings come straight from the reply; statusName
 * is display text rather than a code, so any branching on it must match the exact label.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * One app-store task of marketTaskUserRecord. statusName is one of 进行中, 审核中, 已发奖,
 * 审核失败; reason explains a failure.
 */
public class TaskHisBean {

    private String keyword;
    private String logo;
    private String statusName;
    private String reason;

    public String getKeyword() {
        return keyword;
    }

    public String getLogo() {
        return logo;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getReason() {
        return reason;
    }
}
