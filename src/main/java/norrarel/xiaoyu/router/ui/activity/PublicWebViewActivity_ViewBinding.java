/*
 * Connects the view fields of PublicWebViewActivity to views found by ID, and disconnects them
 * again. The one-argument constructor searches the decor view of the activity window; the
 * two-argument one searches any given root. A missing view, or one of the wrong type, makes the
 * lookup fail with the field name in the message. unbind clears every field and forgets the
 * activity, so a second call throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class PublicWebViewActivity_ViewBinding implements Unbinder {
  private PublicWebViewActivity target;

  @UiThread
  public PublicWebViewActivity_ViewBinding(PublicWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicWebViewActivity_ViewBinding(PublicWebViewActivity target, View source) {
    this.target = target;

    target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", MyWebView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", TextView.class);
    target.noDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'noDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above rejects any later call.
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.webLayout = null;
    target.llBar = null;
    target.imgClose = null;
    target.noDate = null;
  }
}
