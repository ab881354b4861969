/*
 * ButterKnife-style binder that finds the bind and undo TextViews in a dialog's view tree and
 * assigns them to its fields. unbind clears those fields again and may be called only once.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class DismissSureDialog_ViewBinding implements Unbinder {
  private DismissSureDialog target;

  @UiThread
  public DismissSureDialog_ViewBinding(DismissSureDialog target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DismissSureDialog_ViewBinding(DismissSureDialog target, View source) {
    this.target = target;

    target.bind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'bind'", TextView.class);
    target.undo = Utils.findRequiredViewAsType(source, R.id.undo, "field 'undo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DismissSureDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bind = null;
    target.undo = null;
  }
}
