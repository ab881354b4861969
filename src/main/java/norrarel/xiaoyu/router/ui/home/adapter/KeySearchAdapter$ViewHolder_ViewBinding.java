/*
 * Attaches the keywords TextView and the plain divider view from an inflated row to a
 * KeySearchAdapter.ViewHolder by id, and detaches them again in unbind.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class KeySearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KeySearchAdapter.ViewHolder target;

  @UiThread
  public KeySearchAdapter$ViewHolder_ViewBinding(KeySearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KeySearchAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind finds null and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywords = null;
    target.view = null;
  }
}
