/*
 * Wires a FocusItemAdapter.ViewHolder1 to the views of one inflated row and later detaches them.
 * The constructor looks up each of the eight views by id in source and stores it in the matching
 * holder field. unbind nulls the same fields, and clearing the target field lets it run only once.
 */
package norrarel.xiaoyu.router.ui.myzone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;

public class FocusItemAdapter$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in the constructor; unbind sets this to null, which marks the
   * binding as spent.
   */
  private FocusItemAdapter.ViewHolder1 target;

  @UiThread
  public FocusItemAdapter$ViewHolder1_ViewBinding(FocusItemAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted string names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.focus_num = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'focus_num'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
    target.focus_each = Utils.findRequiredViewAsType(source, R.id.focus_each, "field 'focus_each'", TextView.class);
    target.already_focus = Utils.findRequiredViewAsType(source, R.id.already_focus, "field 'already_focus'", TextView.class);
    target.genger_icon = Utils.findRequiredViewAsType(source, R.id.genger_icon, "field 'genger_icon'", ImageView.class);
    target.icon_shifu = Utils.findRequiredViewAsType(source, R.id.icon_shifu, "field 'icon_shifu'", ImageView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusItemAdapter.ViewHolder1 target = this.target;
    // A second unbind call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.focus_num = null;
    target.focus = null;
    target.focus_each = null;
    target.already_focus = null;
    target.genger_icon = null;
    target.icon_shifu = null;
    target.head_icon = null;
  }
}
