/*
 * Plays an animated GIF with android.graphics.Movie, scaled to fill the given width and centered.
 * The movie comes from XML attributes at construction, or from setMovieResource or setMovie.
 * onMeasure derives scale and height from it, and onLayout derives the drawing offset. While
 * unpaused, each onDraw computes the frame time from elapsed uptime, draws that frame and
 * schedules the next draw, so the view animates itself while visible. An optional pass limit makes
 * updateAnimationTime count completed passes and pause the view once the limit is reached, and the
 * visibility callbacks stop or restart the redraw loop.
 */
package norrarel.xiaoyu.router.common.widget;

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
    /**
     * Fallback length in milliseconds for a movie whose duration() reports 0, so the modulo in
     * updateAnimationTime never divides by zero.
     */
    private static final int DEFAULT_MOVIE_DURATION = 100;
    private Movie mMovie;
    /**
     * Uptime in milliseconds at which the current playback started; 0 means not started, and the
     * next animated draw sets it to the current time.
     */
    private long mMovieStart;
    private int mCurrentAnimationTime = 0;
    private int mCurrentAnimationTimeLast = 0;
    private float mLeft;
    private float mTop;
    private float mScale;
    private int mMeasuredMovieWidth;
    private int mMeasuredMovieHeight;
    private boolean mVisible = true;
    private int mMovieResourceId;
    private volatile boolean mPaused = false;
    /**
     * times is the number of passes to play before pausing, with -1 meaning loop forever; currTime
     * counts the passes completed so far.
     */
    int times = -1;
    int currTime = 0;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setViewAttributes(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie drawing is not supported on hardware-accelerated canvases, so this view
            // renders through a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.AppTheme);

        // Attributes are read by position in R.styleable.GifView. A value of -1 means no resource
        // was given; then nothing is decoded and the view measures as empty until a movie is set.
        mMovieResourceId = array.getResourceId(1, -1);
        mPaused = array.getBoolean(2, false);
        array.recycle();
        if (mMovieResourceId != -1) {
            mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        }
    }

    public void setMovieResource(int movieResId) {
        setMovieResource(movieResId, -1);
    }

    public void setMovieResource(int movieResId, int times) {
        this.mMovieResourceId = movieResId;
        // If an earlier pass limit has been reached, which is what pauses playback automatically,
        // the new resource starts unpaused. Otherwise the current paused state is kept, so a view
        // paused via setPaused stays paused.
        if (this.times != -1 && currTime >= this.times) {
            mPaused = false;
        }
        this.times = times;
        currTime = 0;
        // Resetting the counters and start time makes the new movie begin at its first frame with
        // no passes counted.
        mCurrentAnimationTimeLast = 0;
        mMovieStart = 0;
        mCurrentAnimationTime = 0;
        mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        // requestLayout is needed because the measured height and scale depend on the new movie's
        // size.
        requestLayout();
        invalidate();
    }

    public void setMovie(Movie movie) {
        this.mMovie = movie;
        // Unlike setMovieResource, this keeps the current frame time, start time and pass count
        // and does not invalidate.
        requestLayout();
    }

    public Movie getMovie() {
        return mMovie;
    }

    public void setMovieTime(int time) {
        mCurrentAnimationTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.mPaused = paused;
        if (!paused) {
            // Rebases the start time so playback resumes from the frozen frame. For example,
            // paused at 300 ms with uptime 10000, mMovieStart becomes 9700 and the next frame time
            // is again 300.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Scale is the available width divided by the movie width, and the height follows
            // proportionally; the height spec is ignored. A 200x100 movie given 600 pixels of
            // width gets scale 3 and measures 600x300.
            mScale = 1f / ((float) movieWidth / (float) maximumWidth);
            mMeasuredMovieWidth = maximumWidth;
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Centers the scaled movie in whatever size the parent finally assigned; when that equals
        // the measured size, these offsets are 0.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            if (!mPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                // Requesting another draw after each animated frame keeps the animation running;
                // invalidateView skips it while mVisible is false.
                invalidateView();
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    private void invalidateView() {
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @SuppressLint("NewApi")
    private void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();
        System.currentTimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int dur = mMovie.duration();
        if (dur == 0) {
            dur = DEFAULT_MOVIE_DURATION;
        }
        // Frame time is elapsed uptime modulo duration: started at 1000, now 2350 and duration
        // 1000 gives 350.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
        // A frame time that is not greater than the largest seen in the current pass is counted as
        // a completed pass. When the limit is reached, playback pauses on the last frame.
        if (mCurrentAnimationTime > mCurrentAnimationTimeLast) {
            mCurrentAnimationTimeLast = mCurrentAnimationTime;
        } else {
            // The check on 0 keeps the very first frame, where both times are 0, from counting as
            // a pass. With a duration of 1000, a last time of 980 followed by 20 counts one pass;
            // with times set to 2, the second such wrap pauses playback.
            if (mCurrentAnimationTimeLast != 0) {
                currTime = currTime + 1;
                mCurrentAnimationTimeLast = mCurrentAnimationTime;
                if (times != -1 && currTime >= times) {
                    setPaused(true);
                    setMovieTime(dur);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void drawMovieFrame(Canvas canvas) {
        mMovie.setTime(mCurrentAnimationTime);
        canvas.save();
        canvas.scale(mScale, mScale);
        // Because the canvas is scaled, the offsets are divided by the scale so the movie lands at
        // mLeft, mTop in view pixels.
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // These visibility callbacks only gate invalidateView. Frame time still comes from uptime,
        // so after the view becomes visible again the animation continues at the position elapsed
        // time gives, not where it stopped.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }
}
