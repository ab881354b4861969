/*
 * Connects a ManageChannelAdapter.ViewHolder header row to its done and tip labels, line divider
 * and tvTitle label, each found by id in the inflated row and written into the holder's fields.
 * unbind drops the target and nulls all four fields; calling it again throws
 * IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class ManageChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageChannelAdapter.ViewHolder target;

  @UiThread
  public ManageChannelAdapter$ViewHolder_ViewBinding(ManageChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // line is bound as a plain View because the adapter only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageChannelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.done = null;
    target.tip = null;
    target.line = null;
    target.tvTitle = null;
  }
}
