/*
 * Holds a user configuration record: mostly string fields, one int, and a nested ExtraData object
 * carrying four int counters, each reached through a plain getter and setter. Field names follow
 * the keys in the sample block, though several fields (haotu_video_cate, cpl_url, mobile,
 * feedback_add, feedback_list) have no sample entry. Nothing here checks values, so any field not
 * supplied stays null, or 0 for ints.
 */
package norrarel.xiaoyu.router.ui.common.bean;

/**
 * 用户配置信息
 */

public class UserConfigBean {

    /**
     * cloud_token : YOUR_CLOUD_TOKEN
     * channel_id :
     * sougou_search_url : xxx
     * borrowed_url : xxx
     * pddmall_url : xxx
     * dynamic_log_url : xxx
     * invite_friend_url : xxx
     * invite_friend_code_url : xxx
     * qy_url : xxx
     * exchange_url : xxx
     * taskcenter_url
     * welfare_url
     * allfree_url
     * extData : {"todaynews":1,"todayvideo":2,"todayinvite":3}
     */

    private String cloud_token;
    /**
     * The sample shows channel_id empty, which is distinct from the null it holds when never set.
     */
    private String channel_id;
    private String sougou_search_url;
    /**
     * haotu_video_cate is the only int among the top-level config fields, so it reads 0 rather
     * than null when absent.
     */
    private int haotu_video_cate;
    private String borrowed_url;
    private String cpl_url;
    private String pddmall_url;
    private String dynamic_log_url;
    private String invite_friend_url;
    private String invite_friend_code_url;
    private String qy_url;
    private String exchange_url;
    private String taskcenter_url;
    private String welfare_url;
    private String allfree_url;
    /**
     * extData is the nested object from the sample; it is null until set, so callers of getExtData
     * must handle null before reading counters.
     */
    private ExtraData extData;

    /**
     * mobile sits outside the sample block, and its accessors are placed after ExtraData, not with
     * the other fields.
     */
    private String mobile;

    /**
     * feedback_add and feedback_list share one declaration but are separate strings, each with its
     * own getter and setter.
     */
    private String feedback_add, feedback_list;

    public String getCloud_token() {
        return cloud_token;
    }

    public void setCloud_token(String cloud_token) {
        this.cloud_token = cloud_token;
    }

    /**
     * cpl_url has no sample entry but is handled like the other URL strings: stored and returned
     * as is.
     */
    public String getCpl_url() {
        return cpl_url;
    }

    public void setCpl_url(String cpl_url) {
        this.cpl_url = cpl_url;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSougou_search_url() {
        return sougou_search_url;
    }

    public void setSougou_search_url(String sougou_search_url) {
        this.sougou_search_url = sougou_search_url;
    }

    public String getFeedback_add() {
        return feedback_add;
    }

    public void setFeedback_add(String feedback_add) {
        this.feedback_add = feedback_add;
    }

    public String getFeedback_list() {
        return feedback_list;
    }

    public void setFeedback_list(String feedback_list) {
        this.feedback_list = feedback_list;
    }

    public int getHaotu_video_cate() {
        return haotu_video_cate;
    }

    public void setHaotu_video_cate(int haotu_video_cate) {
        this.haotu_video_cate = haotu_video_cate;
    }

    public String getBorrowed_url() {
        return borrowed_url;
    }

    public void setBorrowed_url(String borrowed_url) {
        this.borrowed_url = borrowed_url;
    }

    public String getPddmall_url() {
        return pddmall_url;
    }

    public void setPddmall_url(String pddmall_url) {
        this.pddmall_url = pddmall_url;
    }

    public String getDynamic_log_url() {
        return dynamic_log_url;
    }

    public void setDynamic_log_url(String dynamic_log_url) {
        this.dynamic_log_url = dynamic_log_url;
    }

    public String getInvite_friend_url() {
        return invite_friend_url;
    }

    public void setInvite_friend_url(String invite_friend_url) {
        this.invite_friend_url = invite_friend_url;
    }

    public String getInvite_friend_code_url() {
        return invite_friend_code_url;
    }

    public void setInvite_friend_code_url(String invite_friend_code_url) {
        this.invite_friend_code_url = invite_friend_code_url;
    }

    public String getQy_url() {
        return qy_url;
    }

    public void setQy_url(String qy_url) {
        this.qy_url = qy_url;
    }

    public String getExchange_url() {
        return exchange_url;
    }

    public void setExchange_url(String exchange_url) {
        this.exchange_url = exchange_url;
    }

    public String getTaskcenter_url() {
        return taskcenter_url;
    }

    public void setTaskcenter_url(String taskcenter_url) {
        this.taskcenter_url = taskcenter_url;
    }

    public String getWelfare_url() {
        return welfare_url;
    }

    public void setWelfare_url(String welfare_url) {
        this.welfare_url = welfare_url;
    }

    public String getAllfree_url() {
        return allfree_url;
    }

    public void setAllfree_url(String allfree_url) {
        this.allfree_url = allfree_url;
    }

    /**
     * Returns the stored ExtraData reference itself, so changing its counters alters this config's
     * data.
     */
    public ExtraData getExtData() {
        return extData;
    }

    /**
     * Because ExtraData is an inner (non-static) class, a value passed here must be built from an
     * enclosing instance, for example config.new ExtraData(); it need not be this same config.
     */
    public void setExtData(ExtraData extData) {
        this.extData = extData;
    }

    /**
     * 私有数据
     */
    public class ExtraData {

        /**
         * todaynews : 1
         * todayvideo : 2
         * todayinvite : 3
         */

        private int todaynews;

        private int todayvideo;
        /**
         * todaytask is declared alongside todayinvite and has no entry in the inner sample; like
         * the other three counters it reads 0 until set.
         */
        private int todayinvite,todaytask;

        public int getTodaynews() {
            return todaynews;
        }

        public void setTodaynews(int todaynews) {
            this.todaynews = todaynews;
        }

        public int getTodayvideo() {
            return todayvideo;
        }

        public void setTodayvideo(int todayvideo) {
            this.todayvideo = todayvideo;
        }

        public int getTodayinvite() {
            return todayinvite;
        }

        public void setTodayinvite(int todayinvite) {
            this.todayinvite = todayinvite;
        }

        public int getTodaytask() {
            return todaytask;
        }

        public void setTodaytask(int todaytask) {
            this.todaytask = todaytask;
        }
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
