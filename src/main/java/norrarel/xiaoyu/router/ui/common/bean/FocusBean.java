/*
 * Holds one page of a follow list: the outer data field wraps MyList, which carries totalPage,
 * currentPage and the items of that page. Two fields named data sit at different levels, so
 * getData().getData() is the item list. Item fields are read-only except status, the only field
 * with a setter, so an item already shown can take a new follow value in place.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Reply of getFollowList: one page of followed users or followers.
 */
public class FocusBean {

    private MyList data;

    public MyList getData() {
        return data;
    }

    public static class MyList {

        private int totalPage;
        private int currentPage;
        private List<FocusItemBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public List<FocusItemBean> getData() {
            return data;
        }
    }

    /**
     * status 0 not followed, 1 followed, 2 following each other; mentorship 1 shows the mentor mark.
     */
    public static class FocusItemBean {

        private int uid;
        private int status;
        private String nickname;
        private String avatar;
        private int attention_count;
        private int gender;
        private int mentorship;

        public int getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Expects 0, 1 or 2 as the class comment gives; the value is not checked.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAttention_count() {
            return attention_count;
        }

        public int getGender() {
            return gender;
        }

        public int getMentorship() {
            return mentorship;
        }
    }
}
