/*
 * Wraps a group_list of GroupInfoBean entries in one object, with a plain getter and setter and no
 * checks.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import java.util.List;

public class GroupInfoDataBean {
    private List<GroupInfoBean> group_list;

    public List<GroupInfoBean> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GroupInfoBean> group_list) {
        this.group_list = group_list;
    }
}
