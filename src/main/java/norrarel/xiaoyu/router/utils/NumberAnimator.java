/*
 * Counts a number up from zero over the given milliseconds and hands each frame's value to the
 * callback as two-decimal text.
 */
package norrarel.xiaoyu.router.utils;

import android.animation.ValueAnimator;

import java.util.Locale;

import norrarel.xiaoyu.router.mylistener.StringCallback;

/**
 * 数字从 0 滚动到目标值，每帧把格式化后的数字交给回调
 */
public class NumberAnimator {

    public static void animate(float value, long duration, StringCallback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> callback.onUpdate(format((Float) animation.getAnimatedValue())));
        // Sent before start so the view shows 0.00 at once; with a target of 3.14159, the last
        // frame gives 3.14.
        callback.onUpdate(format(0f));
        animator.start();
    }

    public static String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
