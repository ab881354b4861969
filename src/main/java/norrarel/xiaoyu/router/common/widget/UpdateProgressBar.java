/*
 * A horizontal ProgressBar that also serves as a download button, with a label painted at its
 * center. setState picks one of three states and resets both the progress and the label.
 * setProgressBar moves the bar, and it rewrites the label as a percentage only while the state is
 * STATE_DOWNLOADING, so setState(STATE_DOWNLOADING) must come first for percentages to appear.
 * onDraw lets the bar draw itself and then paints the current label on top.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载按钮式的横向进度条，文字画在进度条中间。
 * 状态：101 未下载/下载失败（"立即下载"），102 下载中（百分比），103 下载完成（"立即安装"）。
 */
public class UpdateProgressBar extends ProgressBar {

    public static final int STATE_DOWNLOAD = 101;
    public static final int STATE_DOWNLOADING = 102;
    public static final int STATE_INSTALL = 103;

    /**
     * The paint and the bounds rect are reused on every draw, so onDraw creates no new objects.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int state = STATE_DOWNLOAD;
    private String text = "立即下载";

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a max of 100, a progress value is already a percentage: progress 50 fills half the
        // bar.
        setMax(100);
        textPaint.setColor(Color.WHITE);
        // Converts 16sp to pixels through scaledDensity, so the label follows the user's font-size
        // setting.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_DOWNLOADING:
                setProgress(0);
                text = "0%";
                break;
            case STATE_INSTALL:
                setProgress(getMax());
                text = "立即安装";
                break;
            // Any code other than 102 or 103 falls back to the download look, including codes the
            // class does not define.
            default:
                setProgress(0);
                text = "立即下载";
                break;
        }
        invalidate();
    }

    /**
     * 下载中更新进度，百分比 0-100
     */
    public void setProgressBar(int progress) {
        setProgress(progress);
        // In any other state the bar still moves, but the label keeps its download or install
        // text.
        if (state == STATE_DOWNLOADING) {
            text = progress + "%";
        }
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // getTextBounds measures from the baseline origin, so subtracting the bounds' center puts
        // the text's visual center at the view's center. For example, with height 40 and bounds
        // from -12 to 0, centerY is -6 and the baseline lands at y 26.
        int x = getWidth() / 2 - textBounds.centerX();
        int y = getHeight() / 2 - textBounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }
}
