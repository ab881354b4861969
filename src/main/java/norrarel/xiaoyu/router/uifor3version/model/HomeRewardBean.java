/*
 * Holds a reward result: an AdvBean, a point amount as a double and an integer count_down, each
 * read and written only through its getter and setter.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import norrarel.xiaoyu.router.model.AdvBean;

public class HomeRewardBean {
    private AdvBean adv_info;
    private double point;
    private int count_down;

    public AdvBean getAdv_info() {
        return adv_info;
    }

    public void setAdv_info(AdvBean adv_info) {
        this.adv_info = adv_info;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }
}
