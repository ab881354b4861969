/*
 * Finds the refresh icon and WebView of a TryPlayListActivity by id on construction and assigns
 * them to its fields. unbind nulls both fields and marks the binding cleared.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class TryPlayListActivity_ViewBinding implements Unbinder {
  private TryPlayListActivity target;

  @UiThread
  public TryPlayListActivity_ViewBinding(TryPlayListActivity target, View source) {
    this.target = target;

    // Fails with an exception if iv_refresh is missing or is not an ImageView.
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TryPlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of repeating the work.
    this.target = null;

    target.iv_refresh = null;
    target.webview = null;
  }
}
