/*
 * Binds the sign TextView of a GuideSettingAdapter ViewHolder from its item view when the holder
 * is built, and clears that reference again on unbind.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class GuideSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideSettingAdapter.ViewHolder target;

  @UiThread
  public GuideSettingAdapter$ViewHolder_ViewBinding(GuideSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideSettingAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign = null;
  }
}
