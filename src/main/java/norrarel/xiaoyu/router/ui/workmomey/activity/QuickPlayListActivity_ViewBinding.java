/*
 * Binds the back icon, title text and WebView of a QuickPlayListActivity and later unbinds them.
 * The constructor resolves each view by id from the given root view, and unbind nulls them.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class QuickPlayListActivity_ViewBinding implements Unbinder {
  private QuickPlayListActivity target;

  @UiThread
  public QuickPlayListActivity_ViewBinding(QuickPlayListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Binding fails with an exception if the layout lacks a WebView under this id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickPlayListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webview = null;
  }
}
