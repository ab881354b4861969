/*
 * Wraps one int has_reward; it reads 0 until set, while the sample shows 1.
 */
package norrarel.xiaoyu.router.ui.common.bean;

public class WorkMoneyHasRedBean {

    /**
     * has_reward : 1
     */

    private int has_reward;

    public int getHas_reward() {
        return has_reward;
    }

    public void setHas_reward(int has_reward) {
        this.has_reward = has_reward;
    }
}
