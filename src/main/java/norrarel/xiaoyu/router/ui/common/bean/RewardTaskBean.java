/*
 * Stores one reward task as an ObjectBox entity with two ids: _id is the storage key, while id is
 * the task's own number, so the two must not be mixed up. Most fields have getter and setter
 * pairs; reward_coins, describe, currentTime and finishNum have getters only, so code here can
 * only read them. toAllString joins every field into one line.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A reward task (watch or browse for a while), stored as an ObjectBox entity (RewardTaskBean_,
 * RewardTaskBeanCursor) and read from the task lists of AllTaskRewardBean.
 */
@Entity
public class RewardTaskBean {

    /**
     * ObjectBox assigns this key on the first put while it is 0; a non-zero value makes a put
     * replace the object stored under that key.
     */
    @Id
    private long _id;
    /**
     * Task number from the task lists, not the storage key.
     */
    private int id;
    private int task_type;
    private int target_type;
    private String name;
    private int target_num;
    private int reward_coins;
    private String describe;
    private int currentTime;
    private String title;
    private int status;
    private int coins;
    private int type;
    private int finishNum;
    private int is_show;

    /**
     * ObjectBox needs this no-argument constructor to create objects when reading them back.
     */
    public RewardTaskBean() {
    }

    public long get_id() {
        return _id;
    }

    /**
     * Setting this to 0 makes the next put store a new object instead of replacing the stored one.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTarget_num() {
        return target_num;
    }

    public void setTarget_num(int target_num) {
        this.target_num = target_num;
    }

    public int getReward_coins() {
        return reward_coins;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    /**
     * Every field, for the error reports of the task screens.
     */
    public String toAllString() {
        // Null strings print as the text null, since string concatenation turns null into that
        // word.
        return "RewardTaskBean{_id=" + _id + ", id=" + id + ", task_type=" + task_type + ", target_type=" + target_type
                + ", name=" + name + ", target_num=" + target_num + ", reward_coins=" + reward_coins
                + ", describe=" + describe + ", currentTime=" + currentTime + ", title=" + title + ", status=" + status
                + ", coins=" + coins + ", type=" + type + ", finishNum=" + finishNum + ", is_show=" + is_show + "}";
    }
}
