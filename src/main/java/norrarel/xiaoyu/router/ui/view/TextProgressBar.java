/*
 * A ProgressBar that draws a centred 18sp white label over itself. While running, the label shows
 * the current progress as a percentage; otherwise it shows the text last given to setText.
 * setRunning and setProgress both rebuild the label through updateText, and the padding fields
 * move it away from the centre.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;

/**
 * 可显示文字的ProgressBar
 */

public class TextProgressBar extends ProgressBar{

    private Paint textPaint;
    /**
     * text is the label onDraw draws, and idleText holds the setText value to show again whenever
     * running is false.
     */
    private String text = "";
    private String idleText = "";
    private Rect textBounds = new Rect();
    private boolean running = false;
    int paddingHeight = 0;
    int  paddingWidth= 0;
    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(HashUtils.sp2px(getContext(), 18));
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRunning(boolean running) {
        this.running = running;
        updateText();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        updateText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are measured on every draw because the text can change between frames.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Centres the text box on the view: with width 300 and a bounds centre of 40, x is 110.
        // Because bounds are relative to the baseline, centerY is negative, which pushes the
        // baseline down. paddingWidth moves the text right and paddingHeight moves it up.
        int x = getWidth() / 2 - textBounds.centerX()+paddingWidth;
        int y = getHeight() / 2 - textBounds.centerY()-paddingHeight;

        canvas.drawText(text, x, y, textPaint);
    }

    private void updateText() {
        if (!running) {
            text = idleText;
        } else {
            text = String.valueOf(getProgress()) + "%";
        }
    }
    /**
     * Sets both the label and the idle text, without a redraw; while running, the next progress
     * update replaces the label.
     */
    public void setText(String text){
        this.text =text;
        idleText = text;
    }

    public void setPaddingHeight(int paddingHeight) {
        this.paddingHeight = paddingHeight;
    }

    public void setPaddingWidth(int paddingWidth) {
        this.paddingWidth = paddingWidth;
    }
}
