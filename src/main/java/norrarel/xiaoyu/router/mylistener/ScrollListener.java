/*
 * Single callback that receives the current vertical scroll position as a float.
 */
package norrarel.xiaoyu.router.mylistener;

/**
 * 滚动监听：y 为当前纵向滚动位置
 */
public interface ScrollListener {
    void onScroll(float y);
}
