/*
 * Gets the new scroll offsets x and y first, then the previous oldX and oldY.
 */
package norrarel.xiaoyu.router.ui.view.sticky;

/**
 * ObservableScrollView 的滚动位置变化监听
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
