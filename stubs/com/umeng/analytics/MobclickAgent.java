// Stand-in for the umeng analytics SDK's MobclickAgent: records what it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Every report, oldest first, as "call:value". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        recorded.add("onResume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        recorded.add("onPause:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        recorded.add("onEvent:" + eventId);
    }

    public static void reportError(Context context, String error) {
        recorded.add("reportError:" + error);
    }
}
