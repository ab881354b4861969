/*
 * Binds the three-image news row of HomeItemAdapter.ViewHolder2: the title, tag, top, source and
 * time TextViews, three ImageViews and two plain views. unbind() nulls all ten, and a second
 * unbind() throws because target is cleared on the first call.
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

public class HomeItemAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder2 target;

  @UiThread
  public HomeItemAdapter$ViewHolder2_ViewBinding(HomeItemAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // onBindViewHolder fills image_1 to image_3 from show_img entries 0, 1 and 2, in that order.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
    // The field image_view comes from the id images and, like close, is kept as an untyped View,
    // so any view class passes the lookup.
    target.image_view = Utils.findRequiredView(source, R.id.images, "field 'image_view'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder2 target = this.target;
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
    target.image_2 = null;
    target.image_3 = null;
    target.image_view = null;
    target.close = null;
  }
}
