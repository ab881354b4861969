/*
 * A LinearLayout that can be pinned to a fixed pixel size, read from the first two attributes of
 * the fixed_size styleable. When either size is non-zero, onMeasure replaces both incoming specs
 * with EXACTLY specs before the normal LinearLayout measurement runs.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import norrarel.xiaoyu.router.R;

public class FixedView extends LinearLayout {
    private static final String TAG = "FixedView";
    /**
     * 固定的宽高 均为0时不固定
     */
    private int fixedWidth = 0;
    private int fixedHeight = 0;

    public FixedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedView(Context context) {
        this(context, null);
    }

    public FixedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fixed_size);
        try {
            // Both values default to 0 when the attribute is absent, which leaves measurement as
            // the parent asked.
            fixedWidth = a.getDimensionPixelSize(0, fixedWidth);
            fixedHeight = a.getDimensionPixelSize(1, fixedHeight);
        } finally {
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If only one size is set, the other is still forced to EXACTLY 0. For example, width 100
        // with no height measures as 100 by 0.
        if (fixedWidth != 0 || fixedHeight != 0) {
            //把规定的宽高重新赋值到widthMeasureSpec和heightMeasureSpec 交给父类测量
            //第一个参数是长或者宽值，单位是像素；第二个是测量模式
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);//固定宽度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);//固定高度
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
