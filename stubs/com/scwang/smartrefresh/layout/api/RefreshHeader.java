// Stand-in for smartrefresh 1.0.x RefreshHeader: the view shown above the content, told of each
// pull, release, start, finish and state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);

    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void setPrimaryColors(int... colors);

    SpinnerStyle getSpinnerStyle();

    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** @return how long (ms) the header stays before it goes back */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    View getView();
}
