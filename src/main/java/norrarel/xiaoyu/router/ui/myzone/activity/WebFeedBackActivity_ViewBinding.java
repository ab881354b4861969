/*
 * Binds WebFeedBackActivity's progressBar and fl_web fields to their layout views for ButterKnife
 * and clears them again in unbind. No click listeners are set here; the activity wires its
 * title-bar listeners itself.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class WebFeedBackActivity_ViewBinding implements Unbinder {
  private WebFeedBackActivity target;

  @UiThread
  public WebFeedBackActivity_ViewBinding(WebFeedBackActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFeedBackActivity target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.fl_web = null;
  }
}
