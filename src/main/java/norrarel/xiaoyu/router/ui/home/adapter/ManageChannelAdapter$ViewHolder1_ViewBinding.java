/*
 * Binds the channel-name TextView of an inflated row into
 * ManageChannelAdapter.ViewHolder1.tvChannel by id and clears it in unbind. After the first unbind
 * the target is null, so a second call throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class ManageChannelAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private ManageChannelAdapter.ViewHolder1 target;

  @UiThread
  public ManageChannelAdapter$ViewHolder1_ViewBinding(ManageChannelAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageChannelAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannel = null;
  }
}
