/*
 * Wraps a single HotComment list. With no constructor declared, com_list stays null until
 * setCom_list is called.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

import norrarel.xiaoyu.router.uifor3version.model.HotComment;

public class MoreHotCommentListBean {
    private List<HotComment> com_list;

    public List<HotComment> getCom_list() {
        return com_list;
    }

    public void setCom_list(List<HotComment> com_list) {
        this.com_list = com_list;
    }
}
