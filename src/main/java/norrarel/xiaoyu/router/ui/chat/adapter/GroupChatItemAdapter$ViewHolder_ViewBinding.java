/*
 * Connects a GroupChatItemAdapter.ViewHolder, the text row holder, to its icon, name and content
 * views by id, and unbind clears them once.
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

public class GroupChatItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupChatItemAdapter.ViewHolder target;

  @UiThread
  public GroupChatItemAdapter$ViewHolder_ViewBinding(GroupChatItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All three ids must exist in both text layouts the adapter inflates for this holder, or the
    // lookup throws when the row is created.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatItemAdapter.ViewHolder target = this.target;
    // A second unbind is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.content = null;
  }
}
