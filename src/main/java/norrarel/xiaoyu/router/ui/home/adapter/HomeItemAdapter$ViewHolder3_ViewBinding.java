/*
 * Binds the single large-image news row of HomeItemAdapter.ViewHolder3: five TextViews, image_1
 * and the close view, all looked up in the given row view. unbind() clears them again.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder3 target;

  @UiThread
  public HomeItemAdapter$ViewHolder3_ViewBinding(HomeItemAdapter.ViewHolder3 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // This row has only one image view; onBindViewHolder loads show_img entry 0 into it with the
    // large placeholder drawable.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    // close is taken as a plain View; its click listener reports the row's position, screen y and
    // height to the close callback.
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder3 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.tag = null;
    target.top = null;
    target.source = null;
    target.time = null;
    target.image_1 = null;
    target.close = null;
  }
}
