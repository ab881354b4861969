/*
 * Connects WebInviteActivity's four @BindView fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in the source view and fails at once if a required
 * view is missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class WebInviteActivity_ViewBinding implements Unbinder {
  private WebInviteActivity target;

  @UiThread
  public WebInviteActivity_ViewBinding(WebInviteActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", FrameLayout.class);
    target.ll_nonetwork = Utils.findRequiredViewAsType(source, R.id.ll_nonetwork, "field 'll_nonetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebInviteActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be matched by exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.view = null;
    target.webLayout = null;
    target.ll_nonetwork = null;
  }
}
