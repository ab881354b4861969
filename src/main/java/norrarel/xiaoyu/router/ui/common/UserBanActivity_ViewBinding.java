/*
 * Assigns UserBanActivity's title, reason and custom text views from the root view by id, failing
 * if any is missing or is not a TextView. unbind clears them and throws if it is called a second
 * time.
 */
package norrarel.xiaoyu.router.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class UserBanActivity_ViewBinding implements Unbinder {
  private UserBanActivity target;

  @UiThread
  public UserBanActivity_ViewBinding(UserBanActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat unbind hits the check above.
    this.target = null;

    target.title = null;
    target.reason = null;
    target.custom = null;
  }
}
