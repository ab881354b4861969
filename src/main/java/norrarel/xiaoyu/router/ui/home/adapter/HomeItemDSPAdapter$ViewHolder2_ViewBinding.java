/*
 * Wires the eight views of the three-image list row into HomeItemDSPAdapter.ViewHolder2, looking
 * each one up by id in the row passed as source. unbind nulls every field it set and drops its own
 * target reference, so the holder no longer reaches the views through these fields.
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

public class HomeItemDSPAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private HomeItemDSPAdapter.ViewHolder2 target;

  @UiThread
  public HomeItemDSPAdapter$ViewHolder2_ViewBinding(HomeItemDSPAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // All three image slots are required here even when the adapter fills only one or two of them,
    // so a row missing any of these ids fails at binding time.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemDSPAdapter.ViewHolder2 target = this.target;
    // Because target is nulled just below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tag = null;
    target.top = null;
    target.source = null;
    target.time = null;
    target.image_1 = null;
    target.image_2 = null;
    target.image_3 = null;
  }
}
