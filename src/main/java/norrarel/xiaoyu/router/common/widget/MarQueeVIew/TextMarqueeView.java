/*
 * Text-only sibling of MarqueeView built the same way: one single-line TextView per item, flipping
 * every 3 s with 500 ms slides when there are at least two. Unlike MarqueeView, the color is fixed
 * and there is no click listener.
 */
package norrarel.xiaoyu.router.common.widget.MarQueeVIew;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的单行文字，3秒换一条，多于一条时循环滚动
 */
public class TextMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public TextMarqueeView(Context context) {
        this(context, null);
    }

    public TextMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void startWithList(List<TextMarquee> marquees) {
        // Stopping and clearing first makes a repeat call replace the old rows; null or empty
        // input leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (marquees == null) {
            return;
        }
        for (TextMarquee marquee : marquees) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#27313e"));
            textView.setText(marquee.getTitle());
            addView(textView);
        }
        // One item is shown without flipping.
        if (marquees.size() > 1) {
            startFlipping();
        }
    }
}
