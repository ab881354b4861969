/*
 * A ScrollView meant to sit inside another ScrollView, given in parentScrollView, that decides for
 * each touch which of the two scrolls. On finger down it stops the parent from intercepting. While
 * the finger moves, it hands the gesture back to the parent once this view is at its top and the
 * drag goes down, or at its bottom and the drag goes up. On lift the parent may intercept again,
 * and with no parentScrollView the view behaves as a plain ScrollView.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 实现scrollview嵌套scrollview
 */
public class MyScrollView extends ScrollView {

    /**
     * Set on finger down and updated on each move, so the drag direction is judged against the
     * previous move event.
     */
    int lastTouchY; //前一次触摸屏幕时Y轴的坐标
    int scrollThreshold = 10;  //判定是否可以继续向上/下滚动的阈值
    /**
     * 父ScrollView
     */
    public ScrollView parentScrollView;
    private int edgeOffset = 0; //刚刚到最顶端，或刚刚到最底端的距离的一个值
    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按下时禁止父ScrollView拦截，抬起时恢复
     *
     * @param ev ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first child is taken as the scroll content; it must exist whenever a parent is set,
        // because its height is read on every move.
        View scrollview = this.getChildAt(0);
        if (parentScrollView != null){
            if (ev.getAction() == MotionEvent.ACTION_MOVE){
                // Scroll range of the content: a child 2000 px tall inside an 800 px view gives
                // 1200, and a scrollY at or beyond that counts as the bottom.
                int maxScrollY = scrollview.getMeasuredHeight() - this.getMeasuredHeight();
                int scrollY = this.getScrollY();
                int nowTouchY = (int) ev.getY();
                // When the Y position is equal to the last one, neither branch runs and only
                // lastTouchY is rewritten.
                if (lastTouchY < nowTouchY){//向下滑动
                    if (scrollY <= 0){//已经处于顶部,让父ScrollView可进行下拉刷新操作
                        setParentScrollAble(true);
                        // Returns false without ScrollView handling and without updating
                        // lastTouchY, so this view does not scroll for this move and the parent is
                        // free to intercept.
                        return false;
                    }else {//父ScrollView不可滑动
                        setParentScrollAble(false);
                    }

                }else if (lastTouchY > nowTouchY){//向上滑动
                    if (scrollY >= maxScrollY ){
                        //已经处于底部,让父ScrollView可进行上拉加载操作
                        setParentScrollAble(true);
                        return false;
                    }else {
                        //父ScrollView不可滑动
                        setParentScrollAble(false);
                    }
                }
                lastTouchY = nowTouchY;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Requires parentScrollView to be non-null; both callers check this first.
     */
    private void setParentScrollAble(boolean flag){
        // true请求父ScrollView 可以点击及滚动
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
