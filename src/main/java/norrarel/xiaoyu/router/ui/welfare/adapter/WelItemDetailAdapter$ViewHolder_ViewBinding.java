/*
 * Connects a WelItemDetailAdapter row holder to its layout: the constructor looks up the required
 * icon view in the source view and stores it in the holder, and unbind later clears that
 * reference.
 */
package norrarel.xiaoyu.router.ui.welfare.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class WelItemDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelItemDetailAdapter.ViewHolder target;

  @UiThread
  public WelItemDetailAdapter$ViewHolder_ViewBinding(WelItemDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelItemDetailAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
