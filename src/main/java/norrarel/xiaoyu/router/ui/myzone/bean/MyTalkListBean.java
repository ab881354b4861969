/*
 * Mirrors the nested reply shape lists.data[], so a caller reaches the comments through
 * getLists().getData(); either level is null if the reply leaves it unset. Each DataBean carries
 * the comment's id, its text, an int created_at time and an optional NewsInfoBean with the news
 * item's nid and title.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

import java.util.List;

/**
 * Reply of commentMyList: one page of the user's comments.
 */
public class MyTalkListBean {

    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String content;
            /**
             * Stored as an int rather than a string, so MyTalkAdapter converts it to text before
             * calling talkformatTime.
             */
            private int created_at;
            private NewsInfoBean news_info;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getCreated_at() {
                return created_at;
            }

            public NewsInfoBean getNews_info() {
                return news_info;
            }

            public static class NewsInfoBean {

                private String nid;
                private String title;

                public String getNid() {
                    return nid;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
