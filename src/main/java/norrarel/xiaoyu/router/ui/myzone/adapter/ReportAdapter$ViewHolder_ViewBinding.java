/*
 * Binds the item view's report_name TextView into the name field of a ReportAdapter.ViewHolder,
 * and clears that field again on unbind. Unbinding a second time throws IllegalStateException
 * because the holder reference is already null.
 */
package norrarel.xiaoyu.router.ui.myzone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class ReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolder holder;

  @UiThread
  public ReportAdapter$ViewHolder_ViewBinding(ReportAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails with an exception naming field 'name' when the layout lacks
    // report_name or it is not a TextView.
    holder.name = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.name = null;
  }
}
