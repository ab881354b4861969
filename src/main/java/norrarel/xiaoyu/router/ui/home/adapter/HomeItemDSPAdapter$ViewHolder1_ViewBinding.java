/*
 * Wires the six views of a small-image list row into a HomeItemDSPAdapter.ViewHolder1 and later
 * releases them. The constructor runs once per holder, reached from ButterKnife.bind in the
 * holder's constructor; unbind clears the same fields and may run only once per binding.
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

public class HomeItemDSPAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private HomeItemDSPAdapter.ViewHolder1 target;

  @UiThread
  public HomeItemDSPAdapter$ViewHolder1_ViewBinding(HomeItemDSPAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the inflated row lacks the id or holds a view of another class, and
    // the quoted text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemDSPAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tag = null;
    target.top = null;
    target.source = null;
    target.time = null;
    target.icon = null;
  }
}
