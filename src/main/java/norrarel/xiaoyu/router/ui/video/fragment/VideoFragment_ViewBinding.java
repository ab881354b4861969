/*
 * Binds six views from a layout to fields of a VideoFragment and later clears them. The
 * constructor looks up each view by id and casts it to the field's type. unbind is then meant to
 * run once to drop those references.
 */
package norrarel.xiaoyu.router.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null so a later call can tell
   * the bindings are gone.
   */
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field from the quoted
    // string; recyclerView comes from R.id.review.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review, "field 'recyclerView'", RecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.rewardtime = Utils.findRequiredViewAsType(source, R.id.rewardtime, "field 'rewardtime'", TextView.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    target.pro_item = Utils.findRequiredViewAsType(source, R.id.pro_item, "field 'pro_item'", RelativeLayout.class);
    target.pro_read = Utils.findRequiredViewAsType(source, R.id.pro_read, "field 'pro_read'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds any of the six views bound in the
    // constructor.
    target.recyclerView = null;
    target.swiprefresh = null;
    target.rewardtime = null;
    target.guide = null;
    target.pro_item = null;
    target.pro_read = null;
  }
}
