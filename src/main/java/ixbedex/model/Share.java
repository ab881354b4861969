/*
 * Holds the content of one share (title, summary, picture, link and two web-view strings) plus a
 * share type, a page source and a callback flag. Values come either from the setters or from
 * parse, which reads a JSONObject that may use either of two key spellings. The class is
 * Serializable, so an instance can be passed in an Intent extra or a Bundle between screens.
 */
package ixbedex.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Share implements Serializable{
    /**
     * ShareActivity checks this in onRestart to decide whether to close through
     * finishIfNotHandled.
     */
    private boolean callback = false;
    private int type = 0;//分享类型
    private int sourse = 0;// 分享的页面来源
    private String title;
    private String summary;
    private String sharepic;
    private String shareurl;
    private String share_webview_shai;
    private String share_webview_heiheihei;

    public Share(){}
    public Share(JSONObject json){
        parse(json);
    }

    /**
     * For title, summary, picture and URL, the short key wins and the share_ prefixed key is only
     * a fallback; for example {"title":"A","share_title":"B"} gives title "A". A field whose keys
     * are both absent keeps its current value, so calling parse again only overwrites what the new
     * JSON contains.
     */
    public void parse(JSONObject json){
        if(json.has("title"))
            title = json.optString("title", null);
        else if(json.has("share_title"))
            title = json.optString("share_title", null);

        if(json.has("summary"))
            summary = json.optString("summary", null);
        else if(json.has("share_summary"))
            summary = json.optString("share_summary",null);

        if(json.has("sharepic"))
            sharepic = json.optString("sharepic", null);
        else if(json.has("share_image"))
            sharepic = json.optString("share_image", null);

        if(json.has("shareurl"))
            shareurl = json.optString("shareurl", null);
        else if(json.has("share_url"))
            shareurl = json.optString("share_url", null);

        // The two web-view values each have a single key and no fallback.
        if (json.has("share_webview_shai"))
            share_webview_shai=json.optString("share_webview_shai", null);

        if (json.has("share_webview_heiheihei"))
            share_webview_heiheihei=json.optString("share_webview_heiheihei", null);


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

    public String getShare_webview_shai(){
        return share_webview_shai;
    }

    public String getShare_webview_heiheihei(){
        return share_webview_heiheihei;
    }

    public void setShare_webview_heiheihei(String share_webview_heiheihei){
        this.share_webview_heiheihei=share_webview_heiheihei;
    }

    public void setShare_webview_shai(String share_webview_shai){
        this.share_webview_shai=share_webview_shai;
    }
}
