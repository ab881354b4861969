/*
 * Models one comment thread: CommentBean is the top comment with its author in a nested
 * UserInfoBean, NewsInfoBean gives the parent news title and share picture, and ReplysBean holds
 * the reply rows. The top comment and each reply keep their own is_laud and laud_num with setters,
 * so a like can be shown by changing these fields in place. Reply rows have setters for every
 * field they hold, so a DataBean can be filled by hand as well as parsed.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of commentDetail: a comment, its news and one page of replies.
 */
public class NewsTalkDetailBean {

    private CommentBean comment;
    private NewsInfoBean news_info;
    private ReplysBean replys;

    public CommentBean getComment() {
        return comment;
    }

    public NewsInfoBean getNews_info() {
        return news_info;
    }

    public ReplysBean getReplys() {
        return replys;
    }

    public static class CommentBean {

        /**
         * nid is the news id as an int here, while the news beans in NewsListBean hold nid as a
         * String.
         */
        private int nid;
        private String content;
        private int created_at;
        /**
         * is_laud and laud_num are independent fields; toggling a like has to update both, or the
         * shown count and the liked state disagree.
         */
        private boolean is_laud;
        private int laud_num;
        private UserInfoBean user_info;

        public int getNid() {
            return nid;
        }

        public String getContent() {
            return content;
        }

        public int getCreated_at() {
            return created_at;
        }

        public boolean isIs_laud() {
            return is_laud;
        }

        public void setIs_laud(boolean is_laud) {
            this.is_laud = is_laud;
        }

        public int getLaud_num() {
            return laud_num;
        }

        public void setLaud_num(int laud_num) {
            this.laud_num = laud_num;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * This nested UserInfoBean is unrelated to the login UserInfoBean in ui.common.bean;
         * importing one simple name hides the other, which then needs its full path.
         */
        public static class UserInfoBean {

            private String nickname;
            /**
             * uid is an int here but a String in the login User, so comparing a comment author
             * with the logged-in user needs a conversion.
             */
            private int uid;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public int getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }

    public static class NewsInfoBean {

        private String title;
        private ShareBean share;

        public String getTitle() {
            return title;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * A second ShareBean holding only sharepic; it is a different type from
         * NewsDetailBean.DetailBean.ShareBean and cannot be passed where that one is expected.
         */
        public static class ShareBean {

            private String sharepic;

            public String getSharepic() {
                return sharepic;
            }
        }
    }

    public static class ReplysBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A reply; at_user_info is the comment it answers.
         */
        public static class DataBean {

            private int id;
            private int uid;
            /**
             * nid has a setter but no getter, so it can be written on a reply row yet nothing
             * reads it back through this class.
             */
            private int nid;
            private String content;
            private int created_at;
            private boolean is_laud;
            private int laud_num;
            private UserInfoBeanX user_info;
            private AtUserInfoBean at_user_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setNid(int nid) {
                this.nid = nid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public boolean isIs_laud() {
                return is_laud;
            }

            public void setIs_laud(boolean is_laud) {
                this.is_laud = is_laud;
            }

            public int getLaud_num() {
                return laud_num;
            }

            public void setLaud_num(int laud_num) {
                this.laud_num = laud_num;
            }

            public UserInfoBeanX getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBeanX user_info) {
                this.user_info = user_info;
            }

            public AtUserInfoBean getAt_user_info() {
                return at_user_info;
            }

            public void setAt_user_info(AtUserInfoBean at_user_info) {
                this.at_user_info = at_user_info;
            }

            /**
             * Has the same fields as CommentBean.UserInfoBean but is a separate type, and its uid
             * has only a setter, so a reply author's uid cannot be read from a row.
             */
            public static class UserInfoBeanX {

                private String nickname;
                private String avatar;
                private int uid;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }
            }

            /**
             * Only the nickname and content of the answered comment are kept, not its id, so a
             * reply row cannot link back to that comment on its own.
             */
            public static class AtUserInfoBean {

                private String nickname;
                private String content;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
