/*
 * Binds the icon ImageView of HomeItemAdapter.CsjLittleViewHolder after the parent AdviewHolder
 * binding has filled title, name and download. unbind() nulls icon and then lets the parent clear
 * its three fields.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$CsjLittleViewHolder_ViewBinding extends HomeItemAdapter$AdviewHolder_ViewBinding {
  private HomeItemAdapter.CsjLittleViewHolder target;

  @UiThread
  public HomeItemAdapter$CsjLittleViewHolder_ViewBinding(HomeItemAdapter.CsjLittleViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.CsjLittleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Each level keeps its own target field, so this class and its parent each check and null
    // their own copy.
    this.target = null;

    target.icon = null;

    super.unbind();
  }
}
