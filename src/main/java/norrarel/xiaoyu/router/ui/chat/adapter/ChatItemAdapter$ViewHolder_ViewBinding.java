/*
 * Connects a ChatItemAdapter.ViewHolder to the six views of its row: the constructor finds each
 * view by id inside the given row and stores it in the matching holder field, and unbind clears
 * those fields, which it allows only once.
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

public class ChatItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in; unbind sets it to null, and that null is how a second unbind call
   * is detected.
   */
  private ChatItemAdapter.ViewHolder target;

  @UiThread
  public ChatItemAdapter$ViewHolder_ViewBinding(ChatItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, and the quoted field name appears in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.at = Utils.findRequiredViewAsType(source, R.id.at, "field 'at'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatItemAdapter.ViewHolder target = this.target;
    // A repeated unbind ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.unread = null;
    target.at = null;
  }
}
