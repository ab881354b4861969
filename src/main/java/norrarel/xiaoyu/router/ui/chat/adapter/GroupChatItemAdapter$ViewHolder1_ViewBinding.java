/*
 * Connects a GroupChatItemAdapter.ViewHolder1, the red-packet row holder, to six views of its row
 * and detaches them again. The constructor finds each view by id inside source and assigns the
 * holder field, and unbind nulls them after checking that it has not already run.
 */
package norrarel.xiaoyu.router.ui.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class GroupChatItemAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private GroupChatItemAdapter.ViewHolder1 target;

  @UiThread
  public GroupChatItemAdapter$ViewHolder1_ViewBinding(GroupChatItemAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so both red-packet
    // layouts the adapter inflates must contain all six ids.
    target.llred = Utils.findRequiredViewAsType(source, R.id.llred, "field 'llred'", LinearLayout.class);
    target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.redname = Utils.findRequiredViewAsType(source, R.id.redname, "field 'redname'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatItemAdapter.ViewHolder1 target = this.target;
    // Null here means unbind already ran, so a repeat call fails with an exception rather than
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llred = null;
    target.red = null;
    target.icon = null;
    target.name = null;
    target.redname = null;
    target.desc = null;
  }
}
