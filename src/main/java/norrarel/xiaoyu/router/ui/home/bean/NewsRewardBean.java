/*
 * Three read-only ints: the coins added, and task progress as task_finish_num out of
 * task_target_num, for example 2 of 5 reads done.
 */
package norrarel.xiaoyu.router.ui.home.bean;

/**
 * Reply of newsReward: the coins for reading a news item and the progress of the reading task.
 */
public class NewsRewardBean {

    private int add_coins;
    private int task_finish_num;
    private int task_target_num;

    public int getAdd_coins() {
        return add_coins;
    }

    public int getTask_finish_num() {
        return task_finish_num;
    }

    public int getTask_target_num() {
        return task_target_num;
    }
}
