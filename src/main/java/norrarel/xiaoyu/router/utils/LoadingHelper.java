/*
 * Shows or hides a loading overlay through one shared instance that holds no state; the caller
 * passes the view on every call.
 */
package norrarel.xiaoyu.router.utils;

import android.view.View;

/**
 * 列表页的加载中遮罩：数据到达前显示，到达后隐藏
 */
public class LoadingHelper {
    private static final LoadingHelper instance = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return instance;
    }

    public void show(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hide(View loadingView) {
        // GONE also frees the overlay's layout space.
        loadingView.setVisibility(View.GONE);
    }
}
