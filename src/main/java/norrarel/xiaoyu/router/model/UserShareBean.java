/*
 * Models two sections of share data, router_share and invite_friend, each as a static nested
 * class, plus four small element types used in their lists. AdvInfoBean and ShareInfoBean are
 * reused by both sections, so editing either one changes both. Every class is a plain holder:
 * amounts are kept as strings, ints default to 0, and lists stay null until set. Static nesting
 * lets each type be created without an enclosing UserShareBean instance.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class UserShareBean {
    /**
     * router_share : {"in_hand_income":"0.00","money":"0.00","total_share":"0.00","rule":"","mall_status":1,"adv_info":[],"share_info":[]}
     * invite_friend : {"num":0,"money":0,"invite_info":[],"skill_rank_url":"","invite_teach_url":"","invite_list":[],"income_total":"0.00","invite_total":"0.00","invite_today":"0.00","rule":"","adv_info":[],"share_info":[]}
     */

    private RouterShareBean router_share;
    /**
     * The two sections are independent: either one can be null while the other is set.
     */
    private InviteFriendBean invite_friend;

    public RouterShareBean getRouter_share() {
        return router_share;
    }

    public void setRouter_share(RouterShareBean router_share) {
        this.router_share = router_share;
    }

    public InviteFriendBean getInvite_friend() {
        return invite_friend;
    }

    public void setInvite_friend(InviteFriendBean invite_friend) {
        this.invite_friend = invite_friend;
    }

    /**
     * The router share section. Its money-like values are strings that keep the given formatting,
     * such as two decimals, and must be parsed before any arithmetic.
     */
    public static class RouterShareBean {
        /**
         * in_hand_income : 0.00
         * money : 0.00
         * total_share : 0.00
         * rule :
         * mall_status : 1
         * adv_info : []
         * share_info : []
         */

        private String in_hand_income;
        private String money;
        private String total_share;
        private String rule;
        /**
         * The only int in this section; it reads 0 when never set.
         */
        private int mall_status;
        /**
         * adv_info and share_info use the same element types as the matching lists in
         * InviteFriendBean.
         */
        private List<AdvInfoBean> adv_info;
        private List<ShareInfoBean> share_info;

        public String getIn_hand_income() {
            return in_hand_income;
        }

        public void setIn_hand_income(String in_hand_income) {
            this.in_hand_income = in_hand_income;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal_share() {
            return total_share;
        }

        public void setTotal_share(String total_share) {
            this.total_share = total_share;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getMall_status() {
            return mall_status;
        }

        public void setMall_status(int mall_status) {
            this.mall_status = mall_status;
        }

        public List<AdvInfoBean> getAdv_info() {
            return adv_info;
        }

        public void setAdv_info(List<AdvInfoBean> adv_info) {
            this.adv_info = adv_info;
        }

        public List<ShareInfoBean> getShare_info() {
            return share_info;
        }

        public void setShare_info(List<ShareInfoBean> share_info) {
            this.share_info = share_info;
        }
    }

    /**
     * The invite section. num is an int, while money and the three totals are strings, so the two
     * kinds need different handling when summed or shown.
     */
    public static class InviteFriendBean {
        /**
         * num : 0
         * money : 0
         * invite_info : []
         * skill_rank_url :
         * invite_teach_url :
         * invite_list : []
         * income_total : 0.00
         * invite_total : 0.00
         * invite_today : 0.00
         * rule :
         * adv_info : []
         * share_info : []
         */

        private int num;
        private String money;
        private String skill_rank_url;
        private String invite_teach_url;
        private String income_total;
        private String invite_total;
        private String invite_today;
        private String rule;
        /**
         * invite_info holds InviteInfoBean entries and invite_list holds InviteBean records. They
         * are separate lists, and nothing in this class links their entries.
         */
        private List<InviteInfoBean> invite_info;
        private List<InviteBean> invite_list;
        private List<AdvInfoBean> adv_info;
        private List<ShareInfoBean> share_info;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<InviteInfoBean> getInvite_info() {
            return invite_info;
        }

        public void setInvite_info(List<InviteInfoBean> invite_info) {
            this.invite_info = invite_info;
        }

        public String getSkill_rank_url() {
            return skill_rank_url;
        }

        public void setSkill_rank_url(String skill_rank_url) {
            this.skill_rank_url = skill_rank_url;
        }

        public String getInvite_teach_url() {
            return invite_teach_url;
        }

        public void setInvite_teach_url(String invite_teach_url) {
            this.invite_teach_url = invite_teach_url;
        }

        public List<InviteBean> getInvite_list() {
            return invite_list;
        }

        public void setInvite_list(List<InviteBean> invite_list) {
            this.invite_list = invite_list;
        }

        public String getIncome_total() {
            return income_total;
        }

        public void setIncome_total(String income_total) {
            this.income_total = income_total;
        }

        public String getInvite_total() {
            return invite_total;
        }

        public void setInvite_total(String invite_total) {
            this.invite_total = invite_total;
        }

        public String getInvite_today() {
            return invite_today;
        }

        public void setInvite_today(String invite_today) {
            this.invite_today = invite_today;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public List<AdvInfoBean> getAdv_info() {
            return adv_info;
        }

        public void setAdv_info(List<AdvInfoBean> adv_info) {
            this.adv_info = adv_info;
        }

        public List<ShareInfoBean> getShare_info() {
            return share_info;
        }

        public void setShare_info(List<ShareInfoBean> share_info) {
            this.share_info = share_info;
        }
    }

    /**
     * One invite record made of three ints, all 0 until set.
     */
    public static class InviteBean {
        /**
         * id : 1
         * status : 0
         * point : 0
         */

        private int id;
        private int status;
        private int point;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }

    /**
     * Two strings, adv_pic and adv_link, both null until set.
     */
    public static class AdvInfoBean {
        /**
         * adv_pic :
         * adv_link :
         */

        private String adv_pic;
        private String adv_link;

        public String getAdv_pic() {
            return adv_pic;
        }

        public void setAdv_pic(String adv_pic) {
            this.adv_pic = adv_pic;
        }

        public String getAdv_link() {
            return adv_link;
        }

        public void setAdv_link(String adv_link) {
            this.adv_link = adv_link;
        }
    }

    /**
     * The field shareUrl is camelCase, unlike share and invite_url, and setShareUrl takes a
     * parameter named share_url but writes shareUrl. If data is matched to fields by name, this
     * one lines up with the key shareUrl.
     */
    public static class ShareInfoBean {
        /**
         * share :
         * invite_url :
         * shareUrl :
         */

        private String share;
        private String invite_url;
        private String shareUrl;

        public String getInvite_url() { return invite_url; }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String share_url) {
            this.shareUrl = share_url;
        }
    }

    /**
     * text is a String even though its sample value in the class comment looks numeric, so any
     * numeric use needs parsing first.
     */
    public static class InviteInfoBean {
        /**
         * pic :
         * text : 0
         */

        private String pic;
        private String text;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
