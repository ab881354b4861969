/*
 * Simple event value holding an event code, a category that defaults to 0 unless given or set
 * later, and a parameter map returned directly so callers fill it in place.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import java.util.HashMap;
import java.util.Map;

public class Eventer {
    private int type = 0;
    private int mEvent = 0;
    private Map<String, Object> params = new HashMap<>();

    public Eventer(int mEvent){
        this.mEvent = mEvent;
    }
    public Eventer(int type, int mEvent) {
        this.type = type;
        this.mEvent = mEvent;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getEvent() {
        return mEvent;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
