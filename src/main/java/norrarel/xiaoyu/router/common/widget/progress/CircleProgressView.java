/*
 * A ring view. onMeasure defaults to a 40dp square, and onDraw fits a circle inside the smaller
 * side, draws the full background ring and then the progress arc. setMax and setProgress only
 * store their value and invalidate, so they may be called in any order.
 */
package norrarel.xiaoyu.router.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从12点方向顺时针画出 progress/max 的红色弧
 */
public class CircleProgressView extends View {

    private static final int DEFAULT_SIZE_DP = 40;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 默认一圈为360：资讯详情的阅读圈不调用setMax，直接给0~360的进度；其他页面用setMax设自己的上限
     */
    private int max = 360;
    private int progress = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share a 3dp stroke, so the two rings line up and the half-stroke inset in
        // onDraw suits both.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#E2E2E2"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps give the progress arc rounded ends where it starts and stops.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F54137"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns 40dp for wrap_content, the given size for an exact spec, and the
        // smaller of 40dp and the limit for an at-most spec.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the oval's edge, so the oval is inset by half a stroke to keep
        // the ring from being clipped. For example, at density 2 the stroke is 6px, so an 80x80
        // view gives a diameter of 74 with left at 3.
        float half = bgPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        oval.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // max为0或负数时不画进度；进度超出max时按满圈画
        if (max > 0) {
            // Progress is clamped to the range 0..max before scaling. With max 360, progress 90
            // sweeps 90°, progress 500 draws a full circle, and -5 draws nothing.
            float sweep = 360f * Math.min(Math.max(progress, 0), max) / max;
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
