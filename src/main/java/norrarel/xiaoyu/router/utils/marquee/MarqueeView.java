/*
 * A ViewFlipper that builds one horizontal row per item, an optional avatar followed by
 * single-line text, and steps through the rows on a timer.
 */
package norrarel.xiaoyu.router.utils.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 竖向轮播的跑马灯：每条一行（可带头像），多于一条时每 3 秒切换
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Read only while setItems builds the rows, so set it before calling setItems.
     */
    private boolean showImage;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否在文字前显示头像
     */
    public void setImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setItems(List<MarqueeItem> items) {
        // Stopping and clearing first lets setItems be called again to replace the rows; an empty
        // list leaves the view blank.
        stopFlipping();
        removeAllViews();
        // Avatar side of 20dp in pixels, truncated: density 2.75 gives 55.
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        for (MarqueeItem item : items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (showImage) {
                ImageView avatar = new ImageView(getContext());
                row.addView(avatar, new LinearLayout.LayoutParams(size, size));
                Glide.with(getContext()).load(item.getAvatar()).into(avatar);
            }
            TextView text = new TextView(getContext());
            text.setSingleLine();
            text.setText(item.getText());
            row.addView(text);
            addView(row);
        }
        // With a single row there is nothing to flip, and the flipping stopped above stays off.
        if (items.size() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }
}
