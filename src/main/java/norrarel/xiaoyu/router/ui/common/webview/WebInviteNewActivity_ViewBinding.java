/*
 * Binds the views of WebInviteNewActivity's layout to its fields and clears them again. The
 * constructor finds each view by id under the given root view. A missing id, or a view that does
 * not match the field's type, makes binding fail and names the field. unbind sets every field back
 * to null so the activity stops holding its views, and a second call throws.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.MarqueeView;

public class WebInviteNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. Because it is null after that, a
   * repeated unbind throws.
   */
  private WebInviteNewActivity target;

  @UiThread
  public WebInviteNewActivity_ViewBinding(WebInviteNewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The field is a plain View, so this lookup checks only that the id exists, not the view's
    // type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", FrameLayout.class);
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", NestedScrollView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.valid = Utils.findRequiredViewAsType(source, R.id.valid, "field 'valid'", TextView.class);
    target.predict = Utils.findRequiredViewAsType(source, R.id.predict, "field 'predict'", TextView.class);
    target.iv_invite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'iv_invite'", ImageView.class);
    target.ll_invitearea = Utils.findRequiredViewAsType(source, R.id.ll_invitearea, "field 'll_invitearea'", LinearLayout.class);
    // ll_nonetwork is bound here as well, so the activity's null check on it before adding a
    // listener passes while the views are bound.
    target.ll_nonetwork = Utils.findRequiredViewAsType(source, R.id.ll_nonetwork, "field 'll_nonetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebInviteNewActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.view = null;
    target.webLayout = null;
    target.nest = null;
    target.marqueeView = null;
    target.invite = null;
    target.valid = null;
    target.predict = null;
    target.iv_invite = null;
    target.ll_invitearea = null;
    target.ll_nonetwork = null;
  }
}
