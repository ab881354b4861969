/*
 * WebView that reports its vertical scroll position to a ScrollListener and paints a placeholder
 * image when the network is marked as down. Touch events report the position right away. On
 * release or cancel, a weakly held Handler polls the position every 5 ms so motion after the
 * finger lifts keeps being reported. Over-scroll callbacks report only while no touch is in
 * progress. loadUrl sets the network flag that onDraw reads, and the decoded image is cached until
 * the view detaches.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.mylistener.ScrollListener;
import norrarel.xiaoyu.router.uifor3version.utils.BitmapUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;

public class MyWebView extends WebView {

    /**
     * The Handler holds this view only through a WeakReference, so pending polls do not keep a
     * detached view alive.
     */
    private Handler handler = new CustomHander(this);
    private ScrollListener onScrollListener;
    private int lastScrollY;
    /**
     * Idle polls left. A changed position resets it to MAXCOUNT. From 5, unchanged readings count
     * down to 0 and one more unchanged reading stops the loop, so polling ends after six still
     * readings in a row.
     */
    private int count = 0;
    private static final int MAXCOUNT = 5;
    /**
     * True between ACTION_DOWN and release or cancel; onOverScrolled stays silent then because
     * onTouchEvent already reports.
     */
    private boolean touchMode = false;
    private Bitmap emptyBitmap = null;
    //网络是否正常
    private boolean netIsNormal = true;


    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener l) {
        this.onScrollListener = l;
    }

    // Keeps polling the scroll position after a touch ends until it stops changing
    private static class CustomHander extends Handler {

        WeakReference<MyWebView> mRef;

        public CustomHander(MyWebView webView) {
            mRef = new WeakReference<MyWebView>(webView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mRef.get() != null) {
                MyWebView webView = mRef.get();
                int scrollY = webView.getScrollY();
                // Unchanged position: spend one idle poll and reschedule while any remain.
                if (webView.lastScrollY == scrollY) {
                    if (webView.count > 0) {
                        webView.count--;
                        webView.handler.sendMessageDelayed(webView.handler.obtainMessage(), 5);
                    }
                } else {
                    // Position moved: restart the idle countdown, store the new baseline, schedule
                    // the next poll and report.
                    webView.count = MAXCOUNT;
                    webView.lastScrollY = scrollY;
                    webView.handler.sendMessageDelayed(webView.handler
                            .obtainMessage(), 5);
                    webView.onScrollListener.onScroll(scrollY);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Every touch event reports the current position and records it as the baseline the
            // polling loop compares against.
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchMode = false;
                    count = MAXCOUNT;
                    handler.sendMessageDelayed(handler.obtainMessage(), 5);
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchMode = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchMode = false;
                    count = MAXCOUNT;
                    handler.sendMessageDelayed(handler.obtainMessage(), 5);
                    break;
            }
        }
        // Always delegates to WebView so scrolling and clicks still work, with or without a
        // listener.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null && !touchMode) {
            onScrollListener.onScroll(scrollY);
        }
    }

    @Override
    public void loadUrl(String s) {
        // Reset on every load and cleared when no connection is detected. The page load is still
        // attempted either way.
        netIsNormal = true;
        if(!NetworkUtils.isConnected(getContext())) {
            netIsNormal = false;
        }
        super.loadUrl(s);
    }

    @Override
    public void reload() {
        // Unlike loadUrl, reload clears the offline state without checking connectivity.
        netIsNormal = true;
        super.reload();
    }

    public boolean isNetNormal() {
        return netIsNormal;
    }

    public void setNetIsNormal(boolean netIsNormal) {
        this.netIsNormal = netIsNormal;
        // Forces a redraw so the placeholder appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!netIsNormal) {
            if(emptyBitmap == null) {
                emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nowifi);
            }
            int iw = emptyBitmap.getWidth();
            int ih = emptyBitmap.getHeight();
            int cw = canvas.getWidth();
            int ch = canvas.getHeight();
            Drawable drawable = getBackground();
            // Covers the page content with the view's background colour when it is a plain colour,
            // otherwise with a fixed colour.
            if(drawable instanceof ColorDrawable) {
                canvas.drawColor(((ColorDrawable) drawable).getColor());
            }else {
                canvas.drawColor(-1);
            }
            // Centred horizontally, with the image's bottom edge on the vertical midpoint. For
            // example, with a 1000 px tall canvas and a 200 px tall image, the image spans y 300
            // to 500.
            canvas.drawBitmap(emptyBitmap, (cw-iw)/2, ch/2-ih, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the cached image. Nulling it makes onDraw decode it again if the view is
        // reattached while offline.
        BitmapUtils.recycle(emptyBitmap);
        emptyBitmap = null;
    }
}
