// Stand-in for the Miaozhen mobile monitor SDK: records the tracking URLs it is given.
package cn.com.miaozhen.mobile.tracking.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MZMonitor {
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

    public static void adTrack(Context context, String url) {
        // Only records the URL, unlike the SDK, which sends the tracking request.
        tracked.add(url);
    }
}
