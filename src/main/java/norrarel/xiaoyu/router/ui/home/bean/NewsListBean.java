/*
 * Splits a channel's news into top_list and com_list, two item types that match field for field
 * except for the type of pubtime. Both carry a look flag with a setter; it starts false on each
 * newly parsed object, so read state lasts only as long as these objects do.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of newsList: the news of a channel.
 */
public class NewsListBean {

    private List<TopListBean> top_list;
    private List<ComListBean> com_list;

    public List<TopListBean> getTop_list() {
        return top_list;
    }

    public List<ComListBean> getCom_list() {
        return com_list;
    }

    /**
     * show_type "1" is one small picture, "2" one big picture, anything else three.
     */
    public static class TopListBean {

        private String nid;
        private String title;
        private String author;
        /**
         * pubtime stays text here, so time formatting for top rows cannot reuse the int arithmetic
         * used for ComListBean.
         */
        private String pubtime;
        private List<String> show_img;
        private String show_type;
        /**
         * Local: set once the news was opened.
         */
        private boolean look;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getPubtime() {
            return pubtime;
        }

        public List<String> getShow_img() {
            return show_img;
        }

        public String getShow_type() {
            return show_type;
        }

        public boolean isLook() {
            return look;
        }

        /**
         * Marks only this object; a list parsed again brings new objects with every row unread.
         */
        public void setLook(boolean look) {
            this.look = look;
        }
    }

    /**
     * Like TopListBean, but pubtime is a number of seconds.
     */
    public static class ComListBean {

        private String nid;
        private String title;
        private String author;
        private int pubtime;
        private List<String> show_img;
        private String show_type;
        /**
         * Local: set once the news was opened.
         */
        private boolean look;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public int getPubtime() {
            return pubtime;
        }

        public List<String> getShow_img() {
            return show_img;
        }

        public String getShow_type() {
            return show_type;
        }

        public boolean isLook() {
            return look;
        }

        public void setLook(boolean look) {
            this.look = look;
        }
    }
}
