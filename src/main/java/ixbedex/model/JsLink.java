/*
 * Link read from a JSON object or built from a type and URL. getLink and getUrl both return the
 * same url field.
 */
package ixbedex.model;

import java.io.Serializable;

import org.json.JSONObject;

public class JsLink implements Serializable {
    private String type;
    private String url;
    private String title;

    /**
     * A missing "data" object is treated as an empty one. A
     * missing title or h5url becomes an empty string.
     */
    public JsLink(JSONObject jsonObject) {
        // A missing type stays null.
        type = jsonObject.optString("type", null);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) data = new JSONObject();
        title = data.optString("title", "");
        url = data.optString("h5url", "");
    }

    /**
     * Leaves title null, whereas the JSON constructor gives an empty string.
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

    public String getLink() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        // Constant-first equals returns false for a null type instead of throwing.
        return "video".equals(type);
    }

    public String getTitle() {
        return title;
    }
}
