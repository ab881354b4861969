/*
 * Nests a count and one reward-dialog item: the top level holds total_count and an AdvPopOneBean,
 * which carries either an ad or a news item. No field has a setter, so unset objects stay null and
 * unset numbers stay 0. Callers reach the content through getAdvPopOne and then getAdvcontent or
 * getNewscontent, and must check each level for null.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Reply of incentivevideoReward (the extra reward after a reward video).
 */
public class ExtraRewardBean {

    private int total_count;
    private AdvPopOneBean advPopOne;

    public int getTotal_count() {
        return total_count;
    }

    public AdvPopOneBean getAdvPopOne() {
        return advPopOne;
    }

    /**
     * An ad (advcontent, id > 0) or a news item (newscontent) shown in a reward dialog.
     */
    public static class AdvPopOneBean {

        private AdvcontentBean advcontent;
        private NewscontentBean newscontent;

        public AdvcontentBean getAdvcontent() {
            return advcontent;
        }

        public NewscontentBean getNewscontent() {
            return newscontent;
        }

        public static class AdvcontentBean {

            /**
             * Defaults to 0 when no ad was filled, which makes the id > 0 test fail and leaves the
             * news item to be shown.
             */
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

        public static class NewscontentBean {

            /**
             * A string id, unlike the int id of the ad, so compare it as text.
             */
            private String nid;
            private String title;
            private List<String> show_img;

            public String getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getShow_img() {
                return show_img;
            }
        }
    }
}
