/*
 * A SmartRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so a
 * horizontally scrolling child receives the rest of it. The down position and the intercepted flag
 * are reset at the start and end of each gesture.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 解决SwipeRefreshLayout和顶层的ViewPager横向滑动的事件冲突问题
 */
public class VpSwipeRefreshLayout extends SmartRefreshLayout {

    private float downX;
    private float downY;
    private final int touchSlop;
    /**
     * Despite its name, this flag records that the gesture was judged horizontal and left to the
     * children.
     */
    private boolean intercepted;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move in it is left to the
                // children.
                if (intercepted) {
                    return false;
                }
                float moveY = ev.getY();
                float moveX = ev.getX();
                float disX = Math.abs(moveX - downX);
                float disY = Math.abs(moveY - downY);
                // A move counts as horizontal when its x distance passes the touch slop and is
                // larger than its y distance, e.g. slop 8, dx 20, dy 5.
                if (disX > touchSlop && disX > disY) {
                    intercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }

        // Vertical and undecided moves fall through to the refresh layout's own pull handling.
        return super.onInterceptTouchEvent(ev);
    }
}
