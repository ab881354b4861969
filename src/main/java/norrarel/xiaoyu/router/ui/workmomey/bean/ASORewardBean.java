/*
 * Two nested read-only holders. ProDetailBean keeps price and product name as strings; AdvInfoBean
 * keeps id, position, picture and link.
 */
package norrarel.xiaoyu.router.ui.workmomey.bean;

/**
 * Reply of marketTaskCommit: the finished task and an optional ad.
 */
public class ASORewardBean {

    private ProDetailBean pro_detail;
    /**
     * Optional, so treat null as no ad.
     */
    private AdvInfoBean adv_info;

    public ProDetailBean getPro_detail() {
        return pro_detail;
    }

    public AdvInfoBean getAdv_info() {
        return adv_info;
    }

    public static class ProDetailBean {

        private String price;
        private String product_name;

        public String getPrice() {
            return price;
        }

        public String getProduct_name() {
            return product_name;
        }
    }

    public static class AdvInfoBean {

        /**
         * The ad id is a string here, unlike the int id in QuickRewardBean.AdvPopOneBean.
         */
        private String id;
        private String position;
        private String pic;
        private String link;

        public String getId() {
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
