// Stand-in for the umeng push SDK's UMessage: a push message read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads {"title": ..., "text": ..., "custom": ..., "extra": {"key": "value", ...}}; a missing
 * text field is null, a missing extra an empty map.
 */
public class UMessage {

    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) {
        title = json.optString("title", null);
        text = json.optString("text", null);
        custom = json.optString("custom", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
