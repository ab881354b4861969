/*
 * Connects LoginActivity's login, checkbox, agent and sercet fields to the views with matching ids
 * in the activity's layout, and clears all four on unbind.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.agent = Utils.findRequiredViewAsType(source, R.id.agent, "field 'agent'", TextView.class);
    target.sercet = Utils.findRequiredViewAsType(source, R.id.sercet, "field 'sercet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.checkbox = null;
    target.agent = null;
    target.sercet = null;
  }
}
