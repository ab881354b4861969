/*
 * Binds the sw_shielding and sw_disturb switches of MoreSettingActivity to swShielding and
 * swDisturb, and unbind nulls both fields. Each lookup throws if its id is absent under source or
 * the view is not a Switch. Calling unbind a second time throws because the target was already
 * cleared.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    target.swShielding = Utils.findRequiredViewAsType(source, R.id.sw_shielding, "field 'swShielding'", Switch.class);
    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'swDisturb'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swShielding = null;
    target.swDisturb = null;
  }
}
