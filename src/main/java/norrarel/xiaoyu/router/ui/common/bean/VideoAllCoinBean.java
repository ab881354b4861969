/*
 * Wraps a single int total_reward, which is 0 both in the sample and when never set.
 */
package norrarel.xiaoyu.router.ui.common.bean;

public class VideoAllCoinBean {

    /**
     * total_reward : 0
     */

    private int total_reward;

    public int getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(int total_reward) {
        this.total_reward = total_reward;
    }

}
