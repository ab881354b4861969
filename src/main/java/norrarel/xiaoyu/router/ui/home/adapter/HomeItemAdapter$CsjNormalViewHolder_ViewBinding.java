/*
 * Binds the text_idle TextView into the idle field of HomeItemAdapter.CsjNormalViewHolder and
 * nulls it in unbind(). Unlike the other Csj holders, it has no parent binding.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$CsjNormalViewHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.CsjNormalViewHolder target;

  @UiThread
  public HomeItemAdapter$CsjNormalViewHolder_ViewBinding(
      HomeItemAdapter.CsjNormalViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'idle' if the row has no text_idle view, or if
    // that view is not a TextView.
    target.idle = Utils.findRequiredViewAsType(source, R.id.text_idle, "field 'idle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.CsjNormalViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.idle = null;
  }
}
