// Stand-in for the umeng push SDK's PushAgent: records what it is given.
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushAgent {

    /** Every call and every message handed to the app, oldest first, as "call" or "call:value". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void onAppStart() {
        recorded.add("onAppStart");
    }

    public void enable(IUmengCallback callback) {
        recorded.add("enable");
        // This always calls onSuccess at once, while the SDK can also answer through onFailure.
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        recorded.add("disable");
        callback.onSuccess();
    }
}
