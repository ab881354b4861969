/*
 * Binds HomeAdvDialog's icon and close fields to views by id and clears them again, following
 * ButterKnife's Unbinder contract.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class HomeAdvDialog_ViewBinding implements Unbinder {
  private HomeAdvDialog target;

  @UiThread
  public HomeAdvDialog_ViewBinding(HomeAdvDialog target) {
    // With no source view given, lookups run against the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAdvDialog_ViewBinding(HomeAdvDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has the wrong type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdvDialog target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.close = null;
  }
}
