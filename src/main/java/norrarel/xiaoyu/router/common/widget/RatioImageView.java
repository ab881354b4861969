/*
 * An image view whose height follows its width times a ratio set by setRatio; at the default ratio
 * of 1 it keeps the height from the measure spec.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RatioImageView extends AppCompatImageView {

    private float ratio = 1f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The ratio is compared exactly with 1, so a ratio of 1 gives the spec height rather than
        // a square. Width 400 with ratio 0.5 measures 400x200. The size computed by
        // super.onMeasure is discarded.
        int height = ratio == 1f ? View.MeasureSpec.getSize(heightMeasureSpec) : (int) (width * ratio);
        setMeasuredDimension(width, height);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
