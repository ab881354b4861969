// Stand-in for the OPPO push SDK's PushManager: records what it is given.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    /** Every call, oldest first. */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    private static final PushManager instance = new PushManager();

    /** The OPPO push service exists only on OPPO devices. */
    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void resumePush() {
        // Only recorded, while the real SDK resumes delivery from the push service.
        recorded.add("resumePush");
    }

    public void pausePush() {
        recorded.add("pausePush");
    }
}
