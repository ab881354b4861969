/*
 * Binds the rl_adv RelativeLayout into the rladv field of HomeItemAdapter.NativeH5AdViewHolder and
 * nulls it in unbind(). A second call to unbind() throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$NativeH5AdViewHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.NativeH5AdViewHolder target;

  @UiThread
  public HomeItemAdapter$NativeH5AdViewHolder_ViewBinding(
      HomeItemAdapter.NativeH5AdViewHolder target, View source) {
    this.target = target;

    // The field name rladv differs from the id rl_adv; the quoted description uses the field name,
    // which is what appears in the lookup's error message.
    target.rladv = Utils.findRequiredViewAsType(source, R.id.rl_adv, "field 'rladv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.NativeH5AdViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rladv = null;
  }
}
