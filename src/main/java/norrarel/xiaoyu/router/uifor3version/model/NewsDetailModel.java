/*
 * Builds a news detail from an org.json object in the constructor, reading ids, URLs, favourite
 * and comment state, reading time, source and share data. Missing keys map to null, empty text or
 * 0. After construction only the favourite flag, the read time and the two source fields can
 * change.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import org.json.JSONObject;

public class NewsDetailModel {


    private String nid;
    private String h5url;
    private boolean isfavorite;
    private int comment_num;
    private int type;
    private String js_content;
    private Share share;
    private String title;
    private int seconds_for_read_success;
    private String from_url;
    private String from;

    public NewsDetailModel(JSONObject object) {
        // nid, h5url and js_content stay null when absent, whereas title, from_url and from fall
        // back to empty strings, so callers must handle both.
        nid = object.optString("nid", null);
        h5url = object.optString("h5url", null);
        // isfavorite is assigned again further down from the same key with a non-zero test, and
        // that later value is the one kept: isfavor 2 gives false here but true in the end.
        isfavorite = object.optInt("isfavor", 0) == 1;
        comment_num = object.optInt("comment_num", 0);
        js_content = object.optString("js_content", null);
        title = object.optString("title","");
        // A Share is always built here, so getShare() returns an object; without a "share" object
        // it stays empty.
        JSONObject shareJson = object.optJSONObject("share");
        share = shareJson == null ? new Share() : new Share(shareJson);
        isfavorite = object.optInt("isfavor", 0) != 0;
        // Defaults to 0 when absent; setSeconds_for_read_success can replace it later.
        seconds_for_read_success = object.optInt("seconds_for_read_success", 0);
        from_url = object.optString("from_url","");
        from = object.optString("from","");
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom_url() {
        return from_url;
    }

    public void setFrom_url(String from_url) {
        this.from_url = from_url;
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

    public void setSeconds_for_read_success(int mSecondsForReadSuccess) {
        this.seconds_for_read_success = mSecondsForReadSuccess;
    }
}
