/*
 * Brings together a news item's award, its detail, related news rows and one related ad.
 * DetailBean holds the source, page url, remaining reward count and share data nested in
 * ShareBean; RelatedNewsBean rows describe other news, and RelatedAdvBean is a single ad object
 * rather than a list. Every field is read-only, so the reply is used exactly as parsed.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of newsDetail.
 */
public class NewsDetailBean {

    private int award;
    private DetailBean detail;
    private List<RelatedNewsBean> related_news;
    private RelatedAdvBean related_adv;

    public int getAward() {
        return award;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<RelatedNewsBean> getRelated_news() {
        return related_news;
    }

    public RelatedAdvBean getRelated_adv() {
        return related_adv;
    }

    /**
     * can_reward_num is how many read rewards are left.
     */
    public static class DetailBean {

        private String from;
        private String from_url;
        private String h5url;
        private int can_reward_num;
        /**
         * Groups the title, summary, picture and url used when sharing this item.
         */
        private ShareBean share;

        public String getFrom() {
            return from;
        }

        public String getFrom_url() {
            return from_url;
        }

        public String getH5url() {
            return h5url;
        }

        public int getCan_reward_num() {
            return can_reward_num;
        }

        public ShareBean getShare() {
            return share;
        }

        public static class ShareBean {

            private String title;
            private String summary;
            private String sharepic;
            private String shareurl;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getSharepic() {
                return sharepic;
            }

            public String getShareurl() {
                return shareurl;
            }
        }
    }

    public static class RelatedNewsBean {

        private String nid;
        private String title;
        private String author;
        /**
         * pubtime is an int here, as in NewsListBean.ComListBean, while NewsListBean.TopListBean
         * holds it as a String, so one time-formatting path cannot serve all three without
         * converting.
         */
        private int pubtime;
        private List<String> show_img;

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
    }

    /**
     * A single ad with its own id and position beside the info text, picture and link.
     */
    public static class RelatedAdvBean {

        private int id;
        private int position;
        private String info;
        private String pic;
        private String link;

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public String getInfo() {
            return info;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }
}
