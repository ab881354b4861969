/*
 * Connects a WelItemItemWelItemAdapter row holder to its layout: the constructor looks up five
 * required views (icon, title, look, content, count) in the source view and stores them in the
 * holder, and unbind clears them again.
 */
package norrarel.xiaoyu.router.ui.welfare.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class WelItemItemWelItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelItemItemWelItemAdapter.ViewHolder target;

  @UiThread
  public WelItemItemWelItemAdapter$ViewHolder_ViewBinding(WelItemItemWelItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelItemItemWelItemAdapter.ViewHolder target = this.target;
    // Setting target to null first makes any later unbind call fail here, so the holder is not
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the holder's references to the row's views once the
    // binding is released.
    target.icon = null;
    target.title = null;
    target.look = null;
    target.content = null;
    target.count = null;
  }
}
