/*
 * Assigns the layout's TextView with id text to a TestGetTaskActivity's field on construction and
 * nulls it again on unbind. unbind throws if the binding was already cleared.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class TestGetTaskActivity_ViewBinding implements Unbinder {
  private TestGetTaskActivity target;

  @UiThread
  public TestGetTaskActivity_ViewBinding(TestGetTaskActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestGetTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
