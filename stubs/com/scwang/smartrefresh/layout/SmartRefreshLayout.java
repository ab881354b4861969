// Stand-in for smartrefresh 1.0.x SmartRefreshLayout: hosts its content with a header above and a
// footer below, refreshes on a pull down or autoRefresh(), loads more on a pull up at the end,
// autoLoadmore() or (auto load-more on) when the content reaches its end, and comes to rest on the
// finish calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final ViewTreeObserver.OnScrollChangedListener endWatcher = this::loadmoreAtEnd;
    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private RefreshState state = RefreshState.None;
    private int headerHeight;
    private final int footerHeight;
    private int offset; // > 0: content pushed down under the header; < 0: pushed up over the footer
    private boolean enableRefresh = true, enableLoadmore = true, enableAutoLoadmore = true;
    private boolean enableOverScrollDrag = true;
    private boolean enableLoadmoreWhenContentNotFull;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        header.onInitialized(kernel, headerHeight, headerHeight);
        if (primaryColors != null) header.setPrimaryColors(primaryColors);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        return this;
    }

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) header.onInitialized(kernel, headerHeight, headerHeight);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) header.setPrimaryColors(primaryColors);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /** Lets the content be dragged past its ends even where no refresh or load-more follows. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        enableOverScrollDrag = enable;
        return this;
    }

    /** Flings are not animated here, so there is no bounce to switch. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** Shows the header and calls onRefresh (posted); refused unless at rest with refresh enabled. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    /** Shows the footer and calls onLoadmore (posted); refused unless at rest with load-more on. */
    public boolean autoLoadmore() {
        if (state != RefreshState.None || !canLoadmore()) return false;
        offset = -footerHeight;
        setState(RefreshState.Loading);
        requestLayout();
        handler.post(() -> {
            if (state == RefreshState.Loading) loadmoreListener.onLoadmore(this);
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finish(RefreshState.Refreshing, 0, true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finish(RefreshState.Refreshing, 0, success);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finish(RefreshState.Refreshing, delayed, true);
    }

    public SmartRefreshLayout finishLoadmore() {
        return finish(RefreshState.Loading, 0, true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finish(RefreshState.Loading, 0, success);
    }

    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        return finish(RefreshState.Loading, delayed, success);
    }

    private SmartRefreshLayout finish(RefreshState from, int delayed, boolean success) {
        Runnable end = () -> {
            if (state != from) return;
            // The value onFinish returns, how long the header should stay, is ignored: the layout
            // rests at once, while the library waits that long and then animates the header back.
            if (from == RefreshState.Refreshing && header != null) header.onFinish(this, success);
            rest();
        };
        if (delayed > 0) handler.postDelayed(end, delayed);
        else end.run();
        return this;
    }

    private void startRefresh() {
        // The content jumps straight to the header height, and rest() jumps it back to 0; the
        // library animates both moves.
        offset = headerHeight;
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, headerHeight, headerHeight);
        requestLayout();
        handler.post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) refreshListener.onRefresh(this);
        });
    }

    private void rest() {
        offset = 0;
        setState(RefreshState.None);
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private boolean canLoadmore() {
        return enableLoadmore && loadmoreListener != null;
    }

    private boolean isHeaderOrFooter(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isHeaderOrFooter(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child)) continue;
            measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
        int fullWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (header != null) {
            header.getView().measure(fullWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.getView().measure(fullWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int left = params.leftMargin, top = offset + params.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (header != null) header.getView().layout(0, offset - headerHeight, width, offset);
        if (footer != null) footer.getView().layout(0, height + offset, width, height + offset + footerHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != RefreshState.None) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && (enableRefresh || enableOverScrollDrag)) {
                    dragging = content == null || !content.canScrollVertically(-1);
                } else if (dy < -touchSlop && (canLoadmore() || enableOverScrollDrag)) {
                    dragging = content == null || !content.canScrollVertically(1);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || (state != RefreshState.None && state != RefreshState.PullDownToRefresh)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy > 0 && (enableRefresh || enableOverScrollDrag)) {
                    offset = (int) Math.min(dy, headerHeight * 2);
                    if (enableRefresh) setState(RefreshState.PullDownToRefresh);
                    if (header != null) {
                        header.onPullingDown(offset / (float) Math.max(1, headerHeight), offset, headerHeight, headerHeight);
                    }
                } else if (dy < 0 && (canLoadmore() || enableOverScrollDrag)) {
                    offset = (int) Math.max(dy, -footerHeight);
                } else {
                    offset = 0;
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (enableRefresh && offset > 0 && offset >= headerHeight) {
                    if (header != null) header.onRefreshReleased(this, headerHeight, headerHeight);
                    startRefresh();
                } else if (offset < 0 && offset <= -footerHeight && canLoadmore()) {
                    offset = 0;
                    autoLoadmore();
                } else {
                    if (header != null && offset > 0) {
                        header.onReleasing(offset / (float) Math.max(1, headerHeight), offset, headerHeight, headerHeight);
                    }
                    rest();
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(endWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(endWatcher);
        super.onDetachedFromWindow();
    }

    private void loadmoreAtEnd() {
        View content = content();
        if (enableAutoLoadmore && content != null && !content.canScrollVertically(1)
                && (enableLoadmoreWhenContentNotFull || content.canScrollVertically(-1))) {
            autoLoadmore();
        }
    }
}
