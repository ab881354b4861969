/*
 * Extends ScrollView so that each change of scroll position goes to one optional listener, which
 * gets the view itself along with the new and old offsets. It also records the raw screen
 * coordinates of the last touch-down that reaches onInterceptTouchEvent, and it leaves every
 * intercept decision to ScrollView.
 */
package norrarel.xiaoyu.router.ui.view.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Holds at most one listener; setting another replaces it, and null stops the forwarding.
     */
    private ScrollViewListener scrollListener = null;

    private int downX;
    private int downY;
    private int scrollOffset;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // ScrollView handles the change first, so the listener sees offsets that are already
        // applied.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they stay comparable even if this
                // view moves during the gesture.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                ev.getRawY();
                break;
            default:
                break;
        }


        // The recorded positions do not change the result; ScrollView alone decides whether to
        // intercept.
        return super.onInterceptTouchEvent(ev);
    }


}
