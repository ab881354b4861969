/*
 * Connects the six annotated view fields of BindPhoneNumDialog to the views in its window, and
 * unbind clears them again. findRequiredViewAsType looks up each id under the source view and
 * casts it to the field's type, failing if the view is missing or of another type. unbind may run
 * only once, because a second call finds target null and throws.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class BindPhoneNumDialog_ViewBinding implements Unbinder {
  private BindPhoneNumDialog target;

  @UiThread
  public BindPhoneNumDialog_ViewBinding(BindPhoneNumDialog target) {
    // Searching from the decor view reaches the layout set in onCreate, so this constructor has to
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumDialog_ViewBinding(BindPhoneNumDialog target, View source) {
    this.target = target;

    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", EditText.class);
    target.get = Utils.findRequiredViewAsType(source, R.id.get, "field 'get'", TextView.class);
    target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzhengma, "field 'yanzhengma'", EditText.class);
    target.bind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'bind'", TextView.class);
    target.ic_close = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'ic_close'", ImageView.class);
    target.ll_getvoice = Utils.findRequiredViewAsType(source, R.id.ll_getvoice, "field 'll_getvoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonenum = null;
    target.get = null;
    target.yanzhengma = null;
    target.bind = null;
    target.ic_close = null;
    target.ll_getvoice = null;
  }
}
