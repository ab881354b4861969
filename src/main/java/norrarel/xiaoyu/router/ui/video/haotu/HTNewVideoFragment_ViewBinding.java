/*
 * Fills the fragment's view fields from an inflated layout and later clears them. The constructor
 * looks up each id under the given source view, casts it to the field's declared type and keeps a
 * reference to the fragment. unbind must come after the constructor and may run only once, because
 * it drops that reference and then nulls every field the constructor set.
 */
package norrarel.xiaoyu.router.ui.video.haotu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralio.sdk.uibase.ui.widget.LoadingView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;

public class HTNewVideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private HTNewVideoFragment fragment;

    @UiThread
    public HTNewVideoFragment_ViewBinding(HTNewVideoFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup throws if the id is missing under source or names a view of another class;
        // the quoted field name is used only in that error message.
        fragment.mVideoRv = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mVideoRv'", RecyclerView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        fragment.rewardtime = Utils.findRequiredViewAsType(source, R.id.rewardtime, "field 'rewardtime'", TextView.class);
        fragment.pro_read = Utils.findRequiredViewAsType(source, R.id.pro_read, "field 'pro_read'", CircleProgressView.class);
        fragment.pro_item = Utils.findRequiredViewAsType(source, R.id.pro_item, "field 'pro_item'", RelativeLayout.class);
        fragment.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
        fragment.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
        fragment.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
        fragment.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local and nulling the field before clearing the views makes a
        // second call hit the exception below instead of clearing again.
        HTNewVideoFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mVideoRv = null;
        target.mRefreshLayout = null;
        target.mLoadingView = null;
        target.rewardtime = null;
        target.pro_read = null;
        target.pro_item = null;
        target.ivNodata = null;
        target.tv_nodata = null;
        target.llNodata = null;
        target.guide = null;
    }
}
