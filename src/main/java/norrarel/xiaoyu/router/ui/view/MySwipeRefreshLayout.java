/*
 * A SmartRefreshLayout that, on every dispatch, touch and intercept call, tells its own parent
 * whether to stop intercepting, using a flag set from outside through DisallowInterceptListener.
 * It also declines to intercept a move until the finger has travelled downward from the down
 * position by at least the touch slop, so smaller or upward moves stay with the children.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自定义下拉刷新控件
 */
public class MySwipeRefreshLayout extends SmartRefreshLayout implements DisallowInterceptListener {

    private boolean interceptDisallowed = false;//父容器是否允许拦截
    private int touchSlop;//系统允许识别为滑动的最小距离
    private float lastTouchY;//上次触摸的y

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An IllegalStateException from the parent is printed and dispatch continues; the
            // other two overrides call the parent without this guard.
            getParent().requestDisallowInterceptTouchEvent(interceptDisallowed);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(interceptDisallowed);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(interceptDisallowed);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is set only on down, so the distance is measured from the down
                // position, and an upward move gives a negative value that always stays below the
                // slop. With a slop of 24 and a down at 100, a move to 120 is left to the
                // children, while a move to 130 reaches the refresh layout.
                if (ev.getY() - lastTouchY < touchSlop) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setDisallowIntercept(boolean disallowIntercept) {
        // Takes effect on the next touch event, when the flag is passed to the parent.
        this.interceptDisallowed = disallowIntercept;
    }

    public int getTouchSlop() {
        return touchSlop;
    }

    /**
     * Replaces the system slop read in the constructor as the threshold that onInterceptTouchEvent
     * uses.
     */
    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
