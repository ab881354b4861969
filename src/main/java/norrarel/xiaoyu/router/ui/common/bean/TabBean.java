package norrarel.xiaoyu.router.ui.common.bean;

/**
 * One tab of the main screen.
 */
public class TabBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
