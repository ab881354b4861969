/*
 * Holds share data, filled by setters or by parse from an org.json object that may use plain keys
 * or share_-prefixed ones. Image and URL are each kept in two fields, sharepic with icon and
 * shareurl with shareUrl. parse and the setters write both fields of a pair together, and the
 * getters fall back to the second field when the first is empty. The int fields type, sourse and
 * from and the callback flag change only through setters and start at 0 and false.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Share implements Serializable {


    /**
     * Leaves every field at its default; NewsDetailModel uses this form when no share object is
     * present.
     */
    public Share() {
    }

    public Share(JSONObject shareJSONObject) {
        parse(shareJSONObject);
    }

    private String icon;
    private String shareUrl;
    private String title;
    private String summary;
    private String sharepic;
    private String shareurl;
    private String share_webview_shai;
    private String share_webview_heiheihei;

    private boolean callback = false;

    /**
     * For each field the plain key wins over its share_ alternative; for example, with both title
     * and share_title present, title is used. When neither key exists the field keeps its current
     * value, so a second parse only overwrites what the new object supplies.
     */
    public void parse(JSONObject shareJSONObject) {
        if (shareJSONObject.has("title")) {
            title = shareJSONObject.optString("title", null);
        } else if (shareJSONObject.has("share_title")) {
            title = shareJSONObject.optString("share_title", null);
        }


        if (shareJSONObject.has("summary")) {
            summary = shareJSONObject.optString("summary", null);
        } else if (shareJSONObject.has("share_summary")) {
            summary = shareJSONObject.optString("share_summary", null);
        }

        if (shareJSONObject.has("sharepic")) {
            sharepic = shareJSONObject.optString("sharepic", null);
        } else if (shareJSONObject.has("share_image")) {
            sharepic = shareJSONObject.optString("share_image", null);
        }
        // icon is recopied from sharepic even when neither key was found, so after parse the pair
        // is always equal.
        icon = sharepic;
        if (shareJSONObject.has("shareurl")) {
            shareurl = shareJSONObject.optString("shareurl", null);
        } else if (shareJSONObject.has("share_url")) {
            shareurl = shareJSONObject.optString("share_url", null);
        }
        // Same rule as icon: shareUrl always ends up equal to shareurl.
        shareUrl = shareurl;

        // These two fields have no alternative key and change only when their own key is present.
        if (shareJSONObject.has("share_webview_shai")) {
            share_webview_shai = shareJSONObject.optString("share_webview_shai", null);
        }
        if (shareJSONObject.has("share_webview_heiheihei")) {
            share_webview_heiheihei = shareJSONObject.optString("share_webview_heiheihei", null);
        }


    }

    private int type = 0;
    private int sourse = 0;
    private int from = 0;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSourse() {
        return sourse;
    }

    public void setSourse(int sourse) {
        this.sourse = sourse;
    }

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

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public boolean isCallback() {
        return callback;
    }

    public String getSharepic() {
        // TextUtils.isEmpty treats null and "" alike, so either value falls back to icon.
        if (TextUtils.isEmpty(sharepic)) {
            return icon;
        }
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
        this.icon = sharepic;
    }

    public String getShareurl() {
        // Falls back to shareUrl when shareurl is null or empty.
        if (TextUtils.isEmpty(shareurl)) {
            return shareUrl;
        }
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
        this.shareUrl = shareurl;
    }

    public String getShare_webview_shai() {
        return share_webview_shai;
    }

    public String getShare_webview_heiheihei() {
        return share_webview_heiheihei;
    }

    public void setShare_webview_heiheihei(String share_webview_heiheihei) {
        this.share_webview_heiheihei = share_webview_heiheihei;
    }

    public void setShare_webview_shai(String share_webview_shai) {
        this.share_webview_shai = share_webview_shai;
    }
}
