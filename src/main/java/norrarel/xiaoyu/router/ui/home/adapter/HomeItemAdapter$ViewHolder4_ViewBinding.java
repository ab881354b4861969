/*
 * Binds the video row of HomeItemAdapter.ViewHolder4, looking up the poster and avatar as
 * RCImageView and the time, title and name as TextView. unbind() nulls all five.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder4 target;

  @UiThread
  public HomeItemAdapter$ViewHolder4_ViewBinding(HomeItemAdapter.ViewHolder4 target, View source) {
    this.target = target;

    // The cast target is RCImageView, so image_1 and icon in the layout must be that class or the
    // lookup throws IllegalStateException.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", RCImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder4 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.image_1 = null;
    target.time = null;
    target.title = null;
    target.name = null;
    target.icon = null;
  }
}
