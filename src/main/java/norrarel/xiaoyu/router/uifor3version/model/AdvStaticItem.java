/*
 * Holds one mutable display flag, which stays false until setDisplayData changes it.
 */
package norrarel.xiaoyu.router.uifor3version.model;

public class AdvStaticItem {
    boolean isDisplayData=false;

    public boolean isDisplayData() {
        return isDisplayData;
    }

    public void setDisplayData(boolean displayData) {
        isDisplayData = displayData;
    }
}
