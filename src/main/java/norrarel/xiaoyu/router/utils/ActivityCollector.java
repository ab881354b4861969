/*
 * Keeps a process-wide list of weak references to activities, guarded by the class lock.
 */
package norrarel.xiaoyu.router.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记下打开过的页面（弱引用，不阻止回收）
 */
public class ActivityCollector {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Cleared references are removed before each add. The loop walks backwards so that
        // removing index i does not shift entries still to be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == null) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
