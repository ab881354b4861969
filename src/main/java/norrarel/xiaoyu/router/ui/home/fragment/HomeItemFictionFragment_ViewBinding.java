/*
 * Binds the frame container that HomeItemFictionFragment fills with its web view, throwing if the
 * layout lacks that id. unbind clears the field and throws if called a second time.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemFictionFragment_ViewBinding implements Unbinder {
  private HomeItemFictionFragment target;

  @UiThread
  public HomeItemFictionFragment_ViewBinding(HomeItemFictionFragment target, View source) {
    this.target = target;

    target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemFictionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWeb = null;
  }
}
