/*
 * Static helpers that start property animations on views and text views, many of them returning
 * nothing once started. Some move or fade a view; others animate layout heights or count numbers
 * up in a TextView. setTrans and getMinHeight work as a pair: during a vertical slide, the view's
 * and its parent's heights are sized to the distance travelled, but never below the theme's action
 * bar height. getMinHeight, like several helpers here, reads resources from
 * MainApplication.appInstance, so that instance must be set before these helpers are called.
 */
package norrarel.xiaoyu.router.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;

public class AnimaUtils {
    /**
     * The heartbeat goes from ZOOM_MIN down to ZOOM_MAX and back, so ZOOM_MAX (0.8) is the smaller
     * value and ZOOM_MIN (1.0) is the resting size.
     */
    private static final float ZOOM_MAX = 0.8f;
    private static final float ZOOM_MIN = 1.0f;

    /**
     * Builds a pulse in which scaleX, scaleY and alpha each go 1.0 → 0.8 → 1.0 together; the set
     * is returned unstarted, so the caller must call start().
     */
    public static AnimatorSet playHeartbeatAnimation(View view) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // A duration set on an AnimatorSet overrides each child's duration, so all three
        // properties run for 300 ms.
        mAnimatorSet.setDuration(300);

        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", ZOOM_MIN, ZOOM_MAX, ZOOM_MIN),
                ObjectAnimator.ofFloat(view, "scaleY", ZOOM_MIN, ZOOM_MAX, ZOOM_MIN),
                ObjectAnimator.ofFloat(view, "alpha", ZOOM_MIN, ZOOM_MAX, ZOOM_MIN));
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return mAnimatorSet;
    }


    /**
     * Fades alpha from start to end over time milliseconds; a null listener is skipped.
     */
    public static void setAlpha(float start, float end, View view, Animator.AnimatorListener listener, int time) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        objectAnimator.setDuration(time);
        if (listener != null)
            objectAnimator.addListener(listener);
        objectAnimator.start();
    }


    /**
     * Slides translationX over a fixed 500 ms and returns the running animator so the caller can
     * cancel or query it.
     */
    public static ObjectAnimator setTransX(float start, float end, View view, Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(listener);
        objectAnimator.start();
        return objectAnimator;
    }

    public static void setTransY(float start, float end, View view, Animator.AnimatorListener listener, int time) {
        setTransY(start, end, view, listener, null, time);
    }

    /**
     * Animates the absolute "Y" property, meaning top position in the parent, rather than
     * translationY, so start and end are positions and not offsets.
     */
    public static void setTransY(float start, float end, View view, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener, int time) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Y", start, end);
        // A DecelerateInterpolator makes the move start fast and ease into the end position.
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(time);
        if (updateListener != null)
            objectAnimator.addUpdateListener(updateListener);
        if (listener != null)
            objectAnimator.addListener(listener);
        objectAnimator.start();
    }


    @SuppressLint("ResourceType")
    public static void setTrans(float start, float end, View view, final int visibility, final View parent) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility is changed only at the end, so the view stays visible for the whole
                // slide, for example before it becomes GONE.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
        objectAnimator.addUpdateListener(animation -> {
            float v = (Float) animation.getAnimatedValue();
            float v1 = 0f;
            // Turns the animated offset into a height. For start = -300 and end = 0, v runs -300 →
            // 0 and v1 runs 0 → 300, which grows the view. For start = 0 and end = -300, v1 runs
            // 300 → 0, which shrinks it. If neither bound is negative, v1 stays 0.
            if (start < 0) {
                v1 = -start + v;
            } else if (end < 0) {
                v1 = -end + v;
            }
            // Heights at or below the action bar height are not applied. When the target is GONE,
            // both heights are pinned to that minimum instead.
            if (v1 > getMinHeight()) {
                parent.getLayoutParams().height = (int) v1;
                view.getLayoutParams().height = (int) v1;
            } else {
                if (visibility == View.GONE) {
                    parent.getLayoutParams().height = (int) getMinHeight();
                    view.getLayoutParams().height = (int) getMinHeight();
                }
            }

            // Changing LayoutParams.height alone does not trigger a new layout pass, so both views
            // must request one.
            view.requestLayout();
            parent.requestLayout();
        });
        objectAnimator.start();
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels with the default
     * display's metrics.
     */
    private static float getMinHeight() {
        TypedValue tv = new TypedValue();
        MainApplication.appInstance.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);

        WindowManager wm = (WindowManager) MainApplication.appInstance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return tv.getDimension(dm);
    }


    /**
     * Animates the view's layout height from current to target pixels over 200 ms; each frame
     * truncates the float to an int.
     */
    public static void performAnim2(final View view, float current, float target) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(current, target);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Float currentValue = (Float) valueAnimator1.getAnimatedValue();
            view.getLayoutParams().height = currentValue.intValue();
            view.requestLayout();
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }


    /**
     * Formats to four decimals and adds the leading zero that "#.0000" leaves out, so 0.5 becomes
     * ".5000" and then "0.5000".
     */
    public static String getValueAnim(float value) {
        String format = new DecimalFormat("#.0000").format(value);
        if (format.startsWith(".")) {
            format = "0" + format;
        }
        return format;
    }

    public static void setValueAnim(int value, long delay, TextView tv) {
        setValueAnim(0, value, delay, tv);
    }

    /**
     * Counts the TextView from start to value over delay milliseconds; a null TextView makes every
     * update a no-op.
     */
    public static void setValueAnim(int start, int value, long delay, TextView tv) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, value);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int currentValue = (Integer) valueAnimator1.getAnimatedValue();
            if (tv != null) {
                tv.setText("" + currentValue);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Writes the exact target once the animator stops. Android also calls onAnimationEnd
            // after a cancel, so the text ends on value in that case too.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (tv != null) {
                    tv.setText("" + value);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }


    /**
     * Counts from 0 to value in the TextView over delay milliseconds; unlike setValueAnim,
     * textView must not be null.
     */
    public static void setValueAnimForInt(int value, long delay, final TextView textView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int currentValue = (Integer) valueAnimator1.getAnimatedValue();
            if (currentValue == 0) {
                textView.setText(String.valueOf(0));
            } else {
                textView.setText(String.valueOf(currentValue));
            }
        });
        valueAnimator.start();
    }


    /**
     * Runs 0 → value and hands each int frame to updateListener and lifecycle events to listener,
     * which the caller supplies.
     */
    public static void setValueAnimForInt(int value, long delay, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.addListener(listener);
        valueAnimator.start();
    }


    public static void setValueAnimForInt(int value, long delay, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.start();
    }

    /**
     * Despite its name, this animates no number: it collapses the view vertically (scaleY 1 → 0)
     * while fading it out (alpha 1 → 0) over delay milliseconds.
     */
    public static void setValueAnimForInt(long delay, View view, Animator.AnimatorListener listener) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(delay);
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.0f),
                ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0f));
        mAnimatorSet.addListener(listener);
        mAnimatorSet.start();
    }


    /**
     * Enlarges the view to 1.5× in 10 ms, then starts a rotation from inside the end callback so
     * the spin only begins at full size.
     */
    public static void startRotation(View view) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(10);
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5F));
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override

            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each cycle turns 0 → 719 degrees in 18 s, and the LinearInterpolator keeps the
                // speed even within a cycle.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 719);
                mObjectAnimator.setInterpolator(new LinearInterpolator());
                mObjectAnimator.setRepeatCount(-1);//一直循环不停止
                mObjectAnimator.setDuration(18000);
                mObjectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        mAnimatorSet.start();
    }
}
