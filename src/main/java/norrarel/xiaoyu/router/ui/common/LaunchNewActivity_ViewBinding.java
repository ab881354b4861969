/*
 * Binds the five launch-screen views onto LaunchNewActivity's fields when constructed and nulls
 * them in unbind.
 */
package norrarel.xiaoyu.router.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class LaunchNewActivity_ViewBinding implements Unbinder {
  private LaunchNewActivity target;

  @UiThread
  public LaunchNewActivity_ViewBinding(LaunchNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if a view is missing or of the
    // wrong type.
    target.imgLaunch = Utils.findRequiredViewAsType(source, R.id.img_launch, "field 'imgLaunch'", ImageView.class);
    target.myicon = Utils.findRequiredViewAsType(source, R.id.myicon, "field 'myicon'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.arlBgLaunch = Utils.findRequiredViewAsType(source, R.id.arl_bg_launch, "field 'arlBgLaunch'", RelativeLayout.class);
    target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchNewActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLaunch = null;
    target.myicon = null;
    target.tvNext = null;
    target.arlBgLaunch = null;
    target.splash_container = null;
  }
}
