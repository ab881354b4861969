/*
 * Binds the container FrameLayout of HomeItemAdapter.CsjVideoViewHolder on top of the parent's
 * title, name and download fields. unbind() clears container and then the parent's fields.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$CsjVideoViewHolder_ViewBinding extends HomeItemAdapter$AdviewHolder_ViewBinding {
  private HomeItemAdapter.CsjVideoViewHolder target;

  @UiThread
  public HomeItemAdapter$CsjVideoViewHolder_ViewBinding(HomeItemAdapter.CsjVideoViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // onBindViewHolder puts the ad SDK's video view into this container, so the view with this id
    // must be a FrameLayout or the lookup throws.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.CsjVideoViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.container = null;

    super.unbind();
  }
}
