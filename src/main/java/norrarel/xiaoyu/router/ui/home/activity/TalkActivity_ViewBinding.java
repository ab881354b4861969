/*
 * Binds parent and ll_input from the root view into a TalkActivity and nulls them on unbind; the
 * layout passed as source must contain both ids with matching types, or the constructor throws.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class TalkActivity_ViewBinding implements Unbinder {
  private TalkActivity target;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity target = this.target;
    // Throws on a second call, since this.target is nulled right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.ll_input = null;
  }
}
