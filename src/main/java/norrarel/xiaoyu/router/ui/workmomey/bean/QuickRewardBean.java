/*
 * Read-only holder with two nested parts. DetailBean keeps the task keyword and coins as strings;
 * AdvPopOneBean keeps an int id plus position, picture and link.
 */
package norrarel.xiaoyu.router.ui.workmomey.bean;

/**
 * Reply of quickTaskRewrad: the finished task and an optional ad.
 */
public class QuickRewardBean {

    private DetailBean detail;
    /**
     * Optional ad; treat null as no ad.
     */
    private AdvPopOneBean advPopOne;

    public DetailBean getDetail() {
        return detail;
    }

    public AdvPopOneBean getAdvPopOne() {
        return advPopOne;
    }

    public static class DetailBean {

        private String keyword;
        private String coins;

        public String getKeyword() {
            return keyword;
        }

        public String getCoins() {
            return coins;
        }
    }

    public static class AdvPopOneBean {

        /**
         * An int here, while ASORewardBean.AdvInfoBean keeps its ad id as a string.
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
}
