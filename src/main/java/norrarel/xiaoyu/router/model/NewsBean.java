/*
 * Groups two IxbeDexBean lists, an AdvBean list and the task_center_url string, each with a plain
 * getter and setter. No constructor is declared, so all four start null until set.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class NewsBean {
    /**
     * top_list and com_list share the IxbeDexBean element type but are kept as separate lists.
     */
    private List<IxbeDexBean> top_list;
    private List<IxbeDexBean> com_list;
    /**
     * Each list getter hands back the stored list itself, so edits made through it change this
     * bean.
     */
    private List<AdvBean> adv_list;
    private String task_center_url;

    public List<IxbeDexBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<IxbeDexBean> top_list) {
        this.top_list = top_list;
    }

    public List<IxbeDexBean> getCom_list() {
        return com_list;
    }

    public void setCom_list(List<IxbeDexBean> com_list) {
        this.com_list = com_list;
    }

    public List<AdvBean> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<AdvBean> adv_list) {
        this.adv_list = adv_list;
    }

    public String getTask_center_url() {
        return task_center_url;
    }

    public void setTask_center_url(String task_center_url) {
        this.task_center_url = task_center_url;
    }
}
