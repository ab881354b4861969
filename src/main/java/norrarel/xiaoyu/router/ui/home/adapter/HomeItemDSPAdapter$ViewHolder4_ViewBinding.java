/*
 * Binds the video row's cover, duration, title, author name and avatar into
 * HomeItemDSPAdapter.ViewHolder4, then clears them in unbind.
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

public class HomeItemDSPAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private HomeItemDSPAdapter.ViewHolder4 target;

  @UiThread
  public HomeItemDSPAdapter$ViewHolder4_ViewBinding(HomeItemDSPAdapter.ViewHolder4 target,
      View source) {
    this.target = target;

    // Both pictures are fetched as RCImageView, so the video layout must declare that widget class
    // for image_1 and icon; a plain ImageView under either id fails this typed lookup.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", RCImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemDSPAdapter.ViewHolder4 target = this.target;
    // unbind is single-use: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_1 = null;
    target.time = null;
    target.title = null;
    target.name = null;
    target.icon = null;
  }
}
