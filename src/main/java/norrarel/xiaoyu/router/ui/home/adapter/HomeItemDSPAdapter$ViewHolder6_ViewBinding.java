/*
 * Binds the red-item row's two counters and its SVGA animation view into
 * HomeItemDSPAdapter.ViewHolder6, and releases them in unbind.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

import norrarel.xiaoyu.router.R;

public class HomeItemDSPAdapter$ViewHolder6_ViewBinding implements Unbinder {
  private HomeItemDSPAdapter.ViewHolder6 target;

  @UiThread
  public HomeItemDSPAdapter$ViewHolder6_ViewBinding(HomeItemDSPAdapter.ViewHolder6 target,
      View source) {
    this.target = target;

    target.nowred = Utils.findRequiredViewAsType(source, R.id.nowred, "field 'nowred'", TextView.class);
    target.redremain = Utils.findRequiredViewAsType(source, R.id.redremain, "field 'redremain'", TextView.class);
    // svga must be an SVGAImageView in the layout, since the adapter calls setLoops and
    // startAnimation on it.
    target.svga = Utils.findRequiredViewAsType(source, R.id.svga, "field 'svga'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemDSPAdapter.ViewHolder6 target = this.target;
    // Guards against a second unbind, which would otherwise find no target left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowred = null;
    target.redremain = null;
    target.svga = null;
  }
}
