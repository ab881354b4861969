/*
 * Serves as a SmartRefreshLayout header, filling itself with an inflated layout that holds an
 * animated GIF over an optional background drawable. Every constructor goes through initView. The
 * Translate spinner style makes the header move with the content, and horizontal drag is declined.
 * When a refresh ends, the GIF is unpaused and the layout is asked to wait 500 ms before it
 * retracts.
 */
package norrarel.xiaoyu.router.ui.view.smartui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.GifView;

/**
 * Pull-to-refresh header that shows the loading GIF over an optional background. Only
 * getSpinnerStyle, onStartAnimator and onFinish act; the other callbacks of RefreshHeader are left
 * empty.
 */
public class XnClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * Plays the loading drawable; its paused flag is set by onStartAnimator and onFinish.
     */
    private GifView gifView;
    AutoRelativeLayout headerLayout;
    /**
     * Drawable resource for the header background; it stays 0 unless the drawable constructor sets
     * it.
     */
    int backgroundRes;


    public XnClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public XnClassicsHeader(Context context,@DrawableRes int res) {
        super(context);
        // Assigned before initView because initView applies it to the inflated layout at once.
        backgroundRes=res;
        initView(context);
    }

    public XnClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XnClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflated without a parent, so the layout params of its root are not kept; the
        // match-parent size passed to addView below is used instead.
        View view = LayoutInflater.from(context).inflate(R.layout.ref_view_head_auto, null);
        headerLayout = view.findViewById(R.id.ref_view_head_item);
        gifView = view.findViewById(R.id.gif_view);
        gifView.setMovieResource(R.drawable.loading);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // When the value is 0, as it is from every constructor except the drawable one, Android
        // removes the background instead of setting one.
        headerLayout.setBackgroundResource(backgroundRes);
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the refresh layout places this LinearLayout directly.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in together with the content as it is pulled, rather
        // than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onRefreshReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the refresh layout that this header does not take horizontal
        // drags.
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if(gifView.isPaused()){
            gifView.setPaused(true);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Called each time a refresh ends, whether it succeeded or failed, so the GIF is unpaused
        // in both cases.
        gifView.setPaused(false);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Both named states only break, and all other states are ignored, so state changes do not
        // alter the view.
        switch (newState) {
            case PullDownToRefresh://下拉刷新开始
                break;
            case Refreshing://正在刷新
                break;
        }
    }






}
