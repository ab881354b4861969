/*
 * Horizontal progress bar that draws a centred white label over the bar, switching between the
 * progress value and a fixed call to action according to running.
 */
package melvedor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带文字的横向进度条（任务的参与按钮）：下载中显示进度百分比，否则显示“立即参与”
 */
public class TextProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style gives a bar instead of a
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setClickable(true);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 is scaled by scaledDensity, so the label follows the user's font size like 16sp.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRunning(boolean running) {
        this.running = running;
        // invalidate is needed so the label switches at once. Progress updates redraw through
        // ProgressBar itself.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = running ? getProgress() + "%" : "立即参与";
        // Shows the raw progress value, which reads as a percentage only with the default max of
        // 100. Subtracting half of descent+ascent centres the text vertically; with ascent -12 and
        // descent 4 the baseline sits 4 pixels below the middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
