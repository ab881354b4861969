/*
 * Holds a list of insert-screen ads with id, position, picture, link and jump_type; no field has a
 * setter.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Reply of plaqueAdv: the insert-screen ads; only the first one is shown.
 */
public class InsertScreenAdv {

    /**
     * Null if never filled; check it, and that it is not empty, before taking the first item.
     */
    private List<AdvOneBean> advOne;

    public List<AdvOneBean> getAdvOne() {
        return advOne;
    }

    /**
     * jump_type 4 opens the invite page, 5 the main screen tab 2, anything else the link.
     */
    public static class AdvOneBean {

        private int id;
        private String position;
        private String pic;
        private String link;
        /**
         * Defaults to 0 when absent, which falls into the anything-else case, so the link is
         * opened.
         */
        private int jump_type;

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

        public int getJump_type() {
            return jump_type;
        }
    }
}
