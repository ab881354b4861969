/*
 * Binds ManageChannelActivity's single RecyclerView by id and casts it. Binding throws if that
 * view is missing or has the wrong type. unbind sets the field back to null and drops the activity
 * reference, so a second unbind throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class ManageChannelActivity_ViewBinding implements Unbinder {
  private ManageChannelActivity target;

  @UiThread
  public ManageChannelActivity_ViewBinding(ManageChannelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageChannelActivity target = this.target;
    // A repeated unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
