/*
 * Carries two int values and two separate lists of RewardTaskBean, each exposed by a plain getter
 * and setter.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

public class AllTaskRewardBean {

    private int server_time;
    private int task_type;
    /**
     * Both lists are declared together but are independent fields: setting task_infos leaves
     * task_info unchanged, and either stays null until set.
     */
    private List<RewardTaskBean> task_infos,task_info;

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public List<RewardTaskBean> getTask_infos() {
        return task_infos;
    }

    public void setTask_infos(List<RewardTaskBean> task_infos) {
        this.task_infos = task_infos;
    }

    public List<RewardTaskBean> getTask_info() {
        return task_info;
    }

    public void setTask_info(List<RewardTaskBean> task_info) {
        this.task_info = task_info;
    }

}
