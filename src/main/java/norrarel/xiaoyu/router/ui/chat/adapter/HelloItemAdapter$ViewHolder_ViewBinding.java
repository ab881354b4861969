/*
 * Fills the four view fields of a HelloItemAdapter.ViewHolder by finding each id inside the row
 * view passed in, and sets them back to null on unbind. The constructor stores the target; unbind
 * takes it once, so a second unbind throws.
 */
package norrarel.xiaoyu.router.ui.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class HelloItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelloItemAdapter.ViewHolder target;

  @UiThread
  public HelloItemAdapter$ViewHolder_ViewBinding(HelloItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class; the
    // quoted field name is used in its error message when the view is missing.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.hello = Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloItemAdapter.ViewHolder target = this.target;
    // target is set to null right after this check, so only the first unbind clears fields and
    // each later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.content = null;
    target.hello = null;
  }
}
