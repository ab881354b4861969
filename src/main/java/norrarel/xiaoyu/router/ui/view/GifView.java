/*
 * Plays a Movie decoded from a raw resource, scaled so its width fills the measured width and
 * centred in the view. Each unpaused onDraw derives the frame time from uptime since movieStart,
 * modulo the movie duration. It draws that frame and schedules the next redraw, so the animation
 * is a self-sustaining draw loop. The loop stops while the view is not visible, and the visibility
 * callbacks restart it. updateFrame counts loops and can pause on the last frame after loopCount
 * plays; loadMovie resets that state.
 */
package norrarel.xiaoyu.router.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import norrarel.xiaoyu.router.R;

public class GifView extends View {

    private static final int DEFAULT_DURATION = 100;

    /**
     * The Movie to display.
     */
    private Movie movie;

    private long movieStart;
    private float scale;
    private float offsetX;
    private float offsetY;

    private int viewWidth;
    private int viewHeight;

    /**
     * The current movie time.
     */
    private int movieTime = 0;

    private int maxTime = 0;

    private boolean visible = true;

    private volatile boolean paused = false;


    /**
     * The movie resource.
     */
    private int movieResId;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie frames for this view are drawn through a software layer, set once at
            // construction.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, R.style.AppTheme);
        // Attribute 0 is the GIF resource and attribute 1 the initial paused state. -1 means no
        // resource was given, so movie stays null and onDraw draws nothing.
        movieResId = a.getResourceId(0, -1);
        paused = a.getBoolean(1, false);
        a.recycle();

        if (movieResId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        }
    }

    public void setMovieResource(int movieResId) {
        loadMovie(movieResId, -1);
    }

    /**
     * -1 plays without end; playCount counts completed passes as detected in updateFrame.
     */
    int loopCount = -1;// 当前为无限播放
    int playCount = 0;

    /**
     * 加载gif并设置播放次数
     * -1代表无限循环<br>
     * 其他值为播放次数<br>
     *
     * @param movieResId gif资源
     * @param loopCount  播放次数
     */
    public void loadMovie(int movieResId, int loopCount) {
        this.movieResId = movieResId;
        // A finite run that already reached its loop count left the view paused, so loading a new
        // movie unpauses it. Otherwise a pause set by the caller is kept.
        if (this.loopCount != -1 && playCount >= this.loopCount) {
            paused = false;
        }
        this.loopCount = loopCount;
        playCount = 0;
        maxTime = 0;
        movieStart = 0;
        movieTime = 0;
        this.movie = Movie.decodeStream(getResources().openRawResource(this.movieResId));
        // The new movie may have another aspect ratio, so measurement is redone.
        requestLayout();// 动态更改尺寸
        invalidate();
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovieTime(int time) {
        movieTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Rebasing movieStart on the held movieTime resumes from the paused frame instead of
            // jumping ahead by the time spent paused.
            movieStart = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            // scale is the width ratio. A 200x100 movie in a 600 px wide spec gives scale 3 and a
            // 600x300 view; the spec size is used whatever its mode.
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

            //calculate scale
            scale = 1f / ((float) movieWidth / (float) maximumWidth);

            viewWidth = maximumWidth;
            viewHeight = (int) (movieHeight * scale);

            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Centres the scaled frame when the final size differs from the measured one.
        offsetX = (getWidth() - viewWidth) / 2f;
        offsetY = (getHeight() - viewHeight) / 2f;

        visible = getVisibility() == View.VISIBLE;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                // The frame time is updated before drawing, then the next redraw is queued.
                updateFrame();
                drawFrame(canvas);
                scheduleRedraw();
            } else {
                drawFrame(canvas);
            }
        }
    }

    private void scheduleRedraw() {
        if (visible) {
            // On API 16 and up the redraw is tied to the next display frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @SuppressLint("NewApi")
    private void updateFrame() {
        long now = SystemClock.uptimeMillis();
        long now0 = System.currentTimeMillis();// 本地时间这个不对
        // movieStart 0 marks a fresh start, so the first drawn frame anchors the clock.
        if (movieStart == 0) {
            movieStart = now;
        }
        int dur = movie.duration();

        // 针对无法获取时长的情况 固定为100毫秒
        if (dur == 0) {
            // A movie reporting 0 duration would make the modulo below divide by zero.
            dur = DEFAULT_DURATION;
        }

        // Example: duration 1000 and 2500 ms since start give frame time 500.
        movieTime = (int) ((now - movieStart) % dur);

        // A completed pass shows up as the time failing to increase, e.g. 900 then 50. maxTime 0
        // skips counting before any progress is recorded.
        if (movieTime > maxTime) {
            // 记录播放到的最大时间
            maxTime = movieTime;
        } else if (maxTime == 0) {
        } else {
            // 代表播放完整的一次过程
            playCount++;
            maxTime = movieTime;
            // Pausing and then setting the time to dur holds the end frame; onDraw keeps drawing
            // it without scheduling more redraws.
            if (loopCount != -1 && playCount >= loopCount) {// 播放结束了
                // 停止播放
                setPaused(true);
                // 显示最后一帧
                setMovieTime(dur);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void drawFrame(Canvas canvas) {
        movie.setTime(movieTime);

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        // The canvas is already scaled, so the offsets are divided by scale to land on the
        // intended pixel positions.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * 屏幕状态发生变化的时候回调 屏幕亮起时才播放
     *
     * @param screenState 屏幕状态
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off counts as not visible, which stops further redraw scheduling; screen on calls
        // scheduleRedraw to restart the loop.
        visible = screenState == View.SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }
}
