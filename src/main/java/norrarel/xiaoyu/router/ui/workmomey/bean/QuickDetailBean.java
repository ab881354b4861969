/*
 * Read-only reply holder. The nested DetailBean describes the app, and the remaining trial time
 * sits beside it at the top level.
 */
package norrarel.xiaoyu.router.ui.workmomey.bean;

/**
 * Reply of quicktaskDetail: the app to try and the trial time left, in seconds.
 */
public class QuickDetailBean {

    private DetailBean detail;
    /**
     * Stays 0 when absent, which reads the same as no time left.
     */
    private int remainTime;

    public DetailBean getDetail() {
        return detail;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public static class DetailBean {

        private String package_name;
        private String logo;
        /**
         * Coins arrive as a string, not a number.
         */
        private String coins;
        private String download_link;
        private String keyword;

        public String getPackage_name() {
            return package_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCoins() {
            return coins;
        }

        public String getDownload_link() {
            return download_link;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
