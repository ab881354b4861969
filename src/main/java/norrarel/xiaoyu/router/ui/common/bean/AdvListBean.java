/*
 * Holds a list of ads, each with an id, a position, a picture and a link; no field has a setter,
 * so values come only from whatever fills the fields directly.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Reply of openScreenAdv: the launch-screen ads. One ListBean is cached by MySPUtils.
 */
public class AdvListBean {

    /**
     * Stays null if nothing fills it, so check before reading items.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String position;
        private String pic;
        private String link;

        public int getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }
}
