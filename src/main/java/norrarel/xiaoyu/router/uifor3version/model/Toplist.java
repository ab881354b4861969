/*
 * Carries one news entry as read-only fields. The adapter picks a layout from show_type and loads
 * up to three pictures from pic_arr.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import java.util.List;

/**
 * 新闻列表的一条：show_type 1 为单图，2 为三图，3 为大图
 */
public class Toplist {
    private String nid;
    private String title;
    private String from;
    private String h5url;
    /**
     * Any value other than 2 or 3, including 0 when the field is absent, is drawn by NewsAdapter
     * as a single-image row.
     */
    private int show_type;
    private List<String> pic_arr;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public String getH5url() {
        return h5url;
    }

    public int getShow_type() {
        return show_type;
    }

    public List<String> getPic_arr() {
        return pic_arr;
    }
}
