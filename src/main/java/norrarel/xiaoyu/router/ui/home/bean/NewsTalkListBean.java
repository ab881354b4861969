package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of commentLists: the comment count and one page of comments.
 */
public class NewsTalkListBean {

    private int count;
    private ListsBean lists;

    public int getCount() {
        return count;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A comment; replys counts its replies, childrens holds the first ones.
         */
        public static class DataBean {

            private int id;
            private int uid;
            private int nid;
            private String content;
            private int created_at;
            private boolean is_laud;
            private int laud_num;
            private int replys;
            private UserInfoBean user_info;
            private List<ChildrensBean> childrens;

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

            public int getReplys() {
                return replys;
            }

            public void setReplys(int replys) {
                this.replys = replys;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }

            public List<ChildrensBean> getChildrens() {
                return childrens;
            }

            public void setChildrens(List<ChildrensBean> childrens) {
                this.childrens = childrens;
            }

            public static class UserInfoBean {

                private String nickname;
                private String avatar;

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
            }

            public static class ChildrensBean {

                private int id;
                private int uid;
                private int nid;
                private String content;
                private int created_at;
                private UserInfoBeanX user_info;

                public void setId(int id) {
                    this.id = id;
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

                public void setCreated_at(int created_at) {
                    this.created_at = created_at;
                }

                public UserInfoBeanX getUser_info() {
                    return user_info;
                }

                public void setUser_info(UserInfoBeanX user_info) {
                    this.user_info = user_info;
                }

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

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public void setUid(int uid) {
                        this.uid = uid;
                    }
                }
            }
        }
    }
}
