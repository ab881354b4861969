/*
 * Data item for a news article's detail: ids, URL, title, counters, read-success thresholds, share
 * data, and lists of related news and comments. All of these are reached through plain getters and
 * setters, with no parsing. Both constructors set only newsDetail, a reference of this same type,
 * so one bean can carry another. Every other field starts at its Java default, null or 0, until a
 * setter runs. The item type comes from the first constructor, or otherwise from DataItem's
 * no-argument constructor.
 */
package ixbedex.model;

import ixbedex.qingmo.data.DataItem;

import java.util.List;

public class NewsDetailBean extends DataItem {

    /**
     * 是否可以收藏 0 /1
     */
    private int isfavor;
    /**
     * Attitude is kept as a plain string that nothing here interprets.
     */
    private String attitude;
    /**
     * The comment count is an int while agree_num is a String, so callers convert them
     * differently.
     */
    private int comment_num;
    private String agree_num;//点赞
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     * It can point to another NewsDetailBean, forming a chain of any depth.
     */
    NewsDetailBean newsDetail;
    /**
     * 文章地址h5/url
     */
    private String h5url;
    /**
     * 文章id
     */
    private String nid;
    /**
     * 标题
     */
    private String title;
    private String chaid;
    private String signs; //签名

    /**
     * Both read-success thresholds are strings here, while RawNewsDetailModel keeps
     * seconds_for_read_success as an int.
     */
    private String height_for_read_success;
    private String seconds_for_read_success;
    private String show_type;
    private ShareBean share;

    /**
     * The three lists stay null until set, so their getters can return null.
     */
    private List<Related_news> related_news;
    private List<HotComment> hot_comment;
    private List<HotComment> all_comment;

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChaid() {
        return chaid;
    }

    public void setChaid(String chaid) {
        this.chaid = chaid;
    }

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getSeconds_for_read_success() {
        return seconds_for_read_success;
    }

    public void setSeconds_for_read_success(String seconds_for_read_success) {
        this.seconds_for_read_success = seconds_for_read_success;
    }

    public String getHeight_for_read_success() {
        return height_for_read_success;
    }

    public void setHeight_for_read_success(String height_for_read_success) {
        this.height_for_read_success = height_for_read_success;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * itemType goes to DataItem, and newsDetail is stored as given.
     */
    public NewsDetailBean(int itemType, NewsDetailBean newsDetail) {
        super(itemType);
        this.newsDetail = newsDetail;
    }

    /**
     * Calls DataItem's no-argument constructor, so the item type is whatever DataItem sets by
     * default.
     */
    public NewsDetailBean(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
    }

    public NewsDetailBean getNewsDetail() {
        return newsDetail;
    }

    /**
     * Replaces the wrapped reference; the previous bean is not copied or merged.
     */
    public void setNewsDetail(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
    }

    public List<Related_news> getRelated_news() {
        return related_news;
    }

    public void setRelated_news(List<Related_news> related_news) {
        this.related_news = related_news;
    }

    public List<HotComment> getHot_comment() {
        return hot_comment;
    }

    public void setHot_comment(List<HotComment> hot_comment) {
        this.hot_comment = hot_comment;
    }

    public List<HotComment> getAll_comment() {
        return all_comment;
    }

    public void setAll_comment(List<HotComment> all_comment) {
        this.all_comment = all_comment;
    }

    /**
     * Static nested, so a ShareBean holds no reference to an outer NewsDetailBean. Its four
     * strings are null until set.
     */
    public static class ShareBean {

        private String title;
        private String summary;
        private String sharepic;
        private String shareurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSharepic() {
            return sharepic;
        }

        public void setSharepic(String sharepic) {
            this.sharepic = sharepic;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
