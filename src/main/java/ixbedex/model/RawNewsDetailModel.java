/*
 * Parses a news detail JSON object once, in the constructor. Missing keys fall back to null, 0,
 * false or an empty title, and only isfavorite and seconds_for_read_success have setters
 * afterward.
 */
package ixbedex.model;

import org.json.JSONObject;

public class RawNewsDetailModel {
    private String nid;   // 文章id
    private String h5url;
    private boolean isfavorite; //0-未收藏，1-已收藏
    private int comment_num; //评论条数，默认为0
    /**
     * Never assigned by the constructor, so getType returns 0.
     */
    private int type;
    private String js_content;
    private String title;
    private Share share; //分享内容
    private int seconds_for_read_success;

    public RawNewsDetailModel(JSONObject jo) {
        nid = jo.optString("nid", null);
        h5url = jo.optString("h5url", null);
        isfavorite = jo.optInt("isfavor", 0) == 1;
        comment_num = jo.optInt("comment_num", 0);
        js_content = jo.optString("js_content", null);
        // Title falls back to an empty string rather than null, unlike nid and h5url.
        title = jo.optString("title", "");
        // Share is always constructed; without a "share" object it stays empty.
        JSONObject shareJson = jo.optJSONObject("share");
        share = shareJson == null ? new Share() : new Share(shareJson);
        // Replaces the earlier assignment, so any nonzero isfavor counts as true: 2 gives true,
        // not only 1.
        isfavorite = jo.optInt("isfavor", 0) != 0;
        seconds_for_read_success = jo.optInt("seconds_for_read_success", 0);
    }

    public String getNid() {
        return nid;
    }

    public String getH5url() {
        return h5url;
    }

    public boolean isIsfavorite() {
        return isfavorite;
    }
    public int getComment_num() {
        return comment_num;
    }

    public int getType() {
        return type;
    }

    public String getJs_content() {
        return js_content;
    }

    public Share getShare() {
        return share;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getTitle() {
        return title;
    }

    public int getSeconds_for_read_success() {
        return seconds_for_read_success;
    }

    public void setSeconds_for_read_success(int seconds_for_read_success) {
        this.seconds_for_read_success = seconds_for_read_success;
    }
}
