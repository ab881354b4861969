/*
 * Fills the icon, name and content fields of a PersonChatItemAdapter.ViewHolder from the row view,
 * and sets them back to null on unbind. The row layouts for both sides must contain all three ids.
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

public class PersonChatItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonChatItemAdapter.ViewHolder target;

  @UiThread
  public PersonChatItemAdapter$ViewHolder_ViewBinding(PersonChatItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only within source and casts the view to the stated type; a missing id
    // is reported using the quoted field name.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonChatItemAdapter.ViewHolder target = this.target;
    // Nulling target right after this check lets unbind succeed once; any repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.content = null;
  }
}
