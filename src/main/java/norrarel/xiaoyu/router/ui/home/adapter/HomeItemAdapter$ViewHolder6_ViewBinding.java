/*
 * Binds the red-packet row of HomeItemAdapter.ViewHolder6: the nowred and redremain TextViews and
 * the svga SVGAImageView. unbind() nulls them and throws if run twice.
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

public class HomeItemAdapter$ViewHolder6_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder6 target;

  @UiThread
  public HomeItemAdapter$ViewHolder6_ViewBinding(HomeItemAdapter.ViewHolder6 target, View source) {
    this.target = target;

    target.nowred = Utils.findRequiredViewAsType(source, R.id.nowred, "field 'nowred'", TextView.class);
    target.redremain = Utils.findRequiredViewAsType(source, R.id.redremain, "field 'redremain'", TextView.class);
    // svga must be an SVGAImageView in the layout; onBindViewHolder sets its loop count and starts
    // its animation.
    target.svga = Utils.findRequiredViewAsType(source, R.id.svga, "field 'svga'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder6 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nowred = null;
    target.redremain = null;
    target.svga = null;
  }
}
