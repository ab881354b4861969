package norrarel.xiaoyu.router.uifor3version.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Carries a link passed from page script. Only the JSON constructor fills title.
 */
public class JsLink implements Serializable {

    private String type;
    private String url;
    private String title;

    /**
     * Reads title and url from the "data" object inside the payload. type stays null when absent,
     * while title and url fall back to empty strings, also when "data" is missing.
     */
    public JsLink(JSONObject dataJSONObject) {
        type = dataJSONObject.optString("type", null);
        JSONObject jsonObject = dataJSONObject.optJSONObject("data");
        title = jsonObject == null ? "" : jsonObject.optString("title", "");
        url = jsonObject == null ? "" : jsonObject.optString("h5url", "");
    }

    /**
     * title stays null with this constructor.
     */
    public JsLink(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    @Deprecated
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the same value as getUrl().
     */
    public String getLink() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Uses an exact, case-sensitive match, so a null type is never a video.
     */
    public boolean isVideo() {
        return "video".equals(type);
    }

    public String getTitle() {
        return title;
    }
}
