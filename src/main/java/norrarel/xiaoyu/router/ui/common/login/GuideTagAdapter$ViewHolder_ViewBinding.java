/*
 * Binds the name field of a GuideTagAdapter ViewHolder to the tvChannel TextView in its item view,
 * and drops that reference on unbind.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class GuideTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideTagAdapter.ViewHolder target;

  @UiThread
  public GuideTagAdapter$ViewHolder_ViewBinding(GuideTagAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTagAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
