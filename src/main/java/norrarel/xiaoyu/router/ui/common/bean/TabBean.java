/*
 * Pairs a tab label with a selected flag; name is fixed at construction, while select can change
 * afterwards through setSelect.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * One tab of the main screen.
 */
public class TabBean {

    private String name;
    private boolean select;

    public TabBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
