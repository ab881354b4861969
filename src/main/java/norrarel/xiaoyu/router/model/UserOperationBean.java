/*
 * Holds four int counters for points and task progress, each with a plain getter and setter and no
 * logic between them.
 */
package norrarel.xiaoyu.router.model;

public class UserOperationBean {
    /**
     * added_point : 0
     * total_point : 0
     * task_finish_num : 0
     * task_target_num : 0
     */

    private int added_point = 0;
    /**
     * The explicit = 0 initializers match Java's default for int, so a new instance reads all
     * zeros either way.
     */
    private int total_point = 0;
    private int task_finish_num = 0;
    /**
     * Nothing here keeps task_finish_num within task_target_num. An integer ratio of the two
     * throws ArithmeticException while the target is 0.
     */
    private int task_target_num = 0 ;

    public int getAdded_point() {
        return added_point;
    }

    public void setAdded_point(int added_point) {
        this.added_point = added_point;
    }

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    public int getTask_finish_num() {
        return task_finish_num;
    }

    public void setTask_finish_num(int task_finish_num) {
        this.task_finish_num = task_finish_num;
    }

    public int getTask_target_num() {
        return task_target_num;
    }

    public void setTask_target_num(int task_target_num) {
        this.task_target_num = task_target_num;
    }
}
