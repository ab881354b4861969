/*
 * Keeps a process-wide list of live Activity objects behind one eagerly created instance. All
 * three methods lock on that instance, so calls from any thread see a consistent list and count.
 */
package norrarel.xiaoyu.router.baseapplication;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的页面（基类在 onCreate 加入、onDestroy 移除）
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // A second add of the same Activity is ignored, so each object is counted once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }
}
