/*
 * Remembers the last started page, its source and the time, and reports a repeat start within the
 * interval as one to block. Only one last start is kept, so an unrelated start in between resets
 * the check. onFinish drops the record when its source page closes.
 */
package norrarel.xiaoyu.router.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 页面跳转的防重复：同一个页面在 500 毫秒内从同一个页面再次打开（连点）时拦下
 */
public class TransitionManager {
    private static final TransitionManager instance = new TransitionManager();
    private static final long INTERVAL = 500;

    private Activity lastFrom;
    private ComponentName lastTarget;
    private long lastTime;

    public static TransitionManager getInstance() {
        return instance;
    }

    public boolean interceptStart(Activity from, Intent intent) {
        ComponentName target = intent.getComponent();
        // uptimeMillis is unaffected by changes to the wall clock.
        long now = SystemClock.uptimeMillis();
        // For example, a start at t=1000 followed by the same start from the same page at 1300 is
        // blocked (300 < 500), while one at 1600 is allowed. Intents without a component are never
        // blocked.
        if (target != null && from == lastFrom && target.equals(lastTarget) && now - lastTime < INTERVAL) {
            // A blocked start leaves the record alone, so the 500 ms window still counts from the
            // first allowed start.
            return true;
        }
        lastFrom = from;
        lastTarget = target;
        lastTime = now;
        return false;
    }

    /**
     * 页面关闭时忘掉从它发起的跳转
     */
    public void onFinish(Activity activity) {
        if (lastFrom == activity) {
            lastFrom = null;
            // lastTime is kept, but with lastFrom cleared the next start cannot match.
            lastTarget = null;
        }
    }
}
