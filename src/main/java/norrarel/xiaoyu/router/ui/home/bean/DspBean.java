/*
 * Holds the ad list; each ItemBean carries its layout code, its creative in MateBean and its
 * tracking ids, and is the one object here that is both read for display and updated afterwards
 * through its two setters.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of the own ad server (getadvert): the ads to mix into the feed.
 */
public class DspBean {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * posid 7 is a small picture, 9 a big one, anything else several. status 1 in the reply of a show report
     * brings the clickid to send with a click.
     */
    public static class ItemBean {

        private String posid;
        private MateBean mate;
        /**
         * Of the three ids only clickid has a setter, so it is the one value replaced after
         * parsing, with the clickid a show report returns.
         */
        private String targetid;
        private String clickid;
        private String viewid;
        private int status;
        /**
         * Local: set once the ad was opened.
         */
        private boolean look;

        public String getPosid() {
            return posid;
        }

        public MateBean getMate() {
            return mate;
        }

        public String getTargetid() {
            return targetid;
        }

        public String getClickid() {
            return clickid;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public String getViewid() {
            return viewid;
        }

        public int getStatus() {
            return status;
        }

        public boolean isLook() {
            return look;
        }

        public void setLook(boolean look) {
            this.look = look;
        }

        /**
         * The creative: slogan is the text, picurl the list of image urls and dstlink the
         * destination link.
         */
        public static class MateBean {

            private String slogan;
            private List<String> picurl;
            private String dstlink;

            public String getSlogan() {
                return slogan;
            }

            public List<String> getPicurl() {
                return picurl;
            }

            public String getDstlink() {
                return dstlink;
            }
        }
    }
}
