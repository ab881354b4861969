/*
 * Wraps one int, isRemind, which reads 0 until set, matching the sample value.
 */
package norrarel.xiaoyu.router.ui.common.bean;

public class RemindBean {
    /**
     * isRemind : 0
     */

    private int isRemind;

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

}
