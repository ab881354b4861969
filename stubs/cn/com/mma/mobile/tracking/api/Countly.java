// Stand-in for the MMA mobile tracking SDK's Countly: records the monitor URLs it is given.
package cn.com.mma.mobile.tracking.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Countly {
    private static final Countly instance = new Countly();

    /** Every call, oldest first, as "call:value". */
    public final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public static Countly sharedInstance() {
        return instance;
    }

    public void setLogState(boolean enable) {
        recorded.add("setLogState:" + enable);
    }

    /**
     * Only records; the SDK loads its config from configUrl, and onClick and onExpose send
     * requests.
     */
    public void init(Context context, String configUrl) {
        recorded.add("init:" + configUrl);
    }

    public void onClick(String url) {
        recorded.add("onClick:" + url);
    }

    public void onExpose(String url) {
        recorded.add("onExpose:" + url);
    }

    public void terminateSDK() {
        recorded.add("terminateSDK");
    }
}
