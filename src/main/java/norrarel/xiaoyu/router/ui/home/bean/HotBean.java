/*
 * Holds a single word string read through its only getter.
 */
package norrarel.xiaoyu.router.ui.home.bean;

/**
 * Reply of hotWordOne: the hot word shown in the main screen's search bar.
 */
public class HotBean {

    private String word;

    public String getWord() {
        return word;
    }
}
