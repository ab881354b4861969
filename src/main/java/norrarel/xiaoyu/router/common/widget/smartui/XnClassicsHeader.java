/*
 * A pull-to-refresh header for the SmartRefreshLayout library that shows a looping GIF loading
 * animation, optionally on a chosen background drawable. Every constructor ends in initView, so
 * the view tree exists before the library calls any callback. Most drag and state callbacks are
 * empty. Only onStartAnimator and onFinish touch the animation, and the header slides along with
 * the content.
 */
package norrarel.xiaoyu.router.common.widget.smartui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.GifView;

public class XnClassicsHeader extends LinearLayout implements RefreshHeader {
    private GifView mProgressView;
    RelativeLayout item;
    /**
     * Background drawable resource that initView applies to item. It stays 0 unless the
     * two-argument constructor sets it before initView runs.
     */
    int color;
    //<editor-fold desc="XmlConstructor">
    public XnClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public XnClassicsHeader(Context context,@DrawableRes int color) {
        super(context);
        // Assigned before initView because initView reads it as its final step.
        this.color=color;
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
    //</editor-fold>


    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflating with a null parent drops the layout root's own layout params, so addView below
        // supplies MATCH_PARENT for both dimensions.
        View view = LayoutInflater.from(context).inflate(R.layout.ref_view_head,null);
         item = (RelativeLayout) view.findViewById(R.id.ref_view_head_item);
        mProgressView =  view.findViewById(R.id.gif_view);
        mProgressView.setMovieResource(R.drawable.loading);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With color still 0, as in three of the four constructors, setBackgroundResource(0)
        // removes any background the layout declared on item.
        item.setBackgroundResource(color);
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int extendHeight, int headerHeight) {

    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int extendHeight, int headerHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled, rather than
        // being revealed behind it.
        return SpinnerStyle.Translate;
    }



    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
          // Runs when the refresh starts. It resumes the GIF only if it is currently paused.
          if(mProgressView.isPaused()){
              mProgressView.setPaused(false);
          }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Keeps the GIF running while the layout waits out the returned delay before springing
        // back.
        mProgressView.setPaused(false);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    //<editor-fold desc="RefreshHeader">
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }



    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout inserts.
        return this;
    }
    //</editor-fold>
}
