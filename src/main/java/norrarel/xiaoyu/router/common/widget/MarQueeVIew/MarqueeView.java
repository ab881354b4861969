/*
 * ViewFlipper subclass that builds its children in code: startWithList replaces them with one
 * horizontal row per Marquee. Text color and image visibility are read while the rows are built,
 * so the setters affect only the next startWithList. The click listener is read at click time, so
 * it can be set at any point.
 */
package norrarel.xiaoyu.router.common.widget.MarQueeVIew;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import norrarel.xiaoyu.router.common.glide.ImageLoader;

/**
 * 竖向滚动的公告栏：每条为可选的小图加一行文字，3秒换一条，多于一条时循环滚动
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private int textColor = Color.parseColor("#27313e");
    private boolean showImage = false;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // New rows slide in from one row height below, and old rows slide up and out, each over
        // 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 文字颜色（ARGB），在 startWithList 之前设置
     */
    public void setText(int color) {
        this.textColor = color;
    }

    /**
     * 是否在文字前显示图片，在 startWithList 之前设置
     */
    public void setImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<Marquee> marquees) {
        // Stopping and clearing first lets the method be called again with a new list; a null or
        // empty list leaves the view empty and still.
        stopFlipping();
        removeAllViews();
        if (marquees == null) {
            return;
        }
        for (int i = 0; i < marquees.size(); i++) {
            addView(createItem(marquees.get(i), i));
        }
        // A single row never flips, so it is not animated out and back in.
        if (marquees.size() > 1) {
            startFlipping();
        }
    }

    private View createItem(Marquee marquee, final int position) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        if (showImage) {
            ImageView image = new ImageView(context);
            // Sizes are in dp: at density 2.0 the image is 40 px square with a 12 px right margin.
            int size = (int) (20 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = (int) (6 * density);
            // The image view is added even without a URL, so rows stay aligned when only some of
            // them have images.
            item.addView(image, params);
            if (!TextUtils.isEmpty(marquee.getImgUrl())) {
                ImageLoader.load(context, marquee.getImgUrl(), image);
            }
        }
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setText(marquee.getTitle());
        item.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the row's index in the list passed to startWithList, captured
                    // when the row was built.
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        return item;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }
}
