/*
 * Binds LoginVerificationActivity's fields to views found by ID under a root view and routes
 * clicks on four views to onViewClicked. The constructor does all lookups and listener setup at
 * once. unbind later nulls the fields and removes the listeners, and it may be called only once.
 * Views with click handlers are also kept in this object's own fields so unbind can reach them.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  private LoginVerificationActivity target;

  /**
   * These four views are kept here, not only on the activity, so unbind can remove their click
   * listeners; two of them have no activity field.
   */
  private View edItemView;

  private View getCodeView;

  private View backView;

  private View resendView;

  @UiThread
  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationActivity_ViewBinding(final LoginVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // findRequiredView throws if the ID is missing. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ed_item, "field 'edItem' and method 'onViewClicked'");
    target.edItem = Utils.castView(view, R.id.ed_item, "field 'edItem'", AutoLinearLayout.class);
    edItemView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.code1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'code1'", EditText.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'code2'", EditText.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'code3'", EditText.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'code4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_time, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "method 'onViewClicked'");
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.edItem = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.tvGetCode = null;

    // Removing the listeners drops their references to the activity, which is captured by each
    // anonymous DebouncingOnClickListener.
    edItemView.setOnClickListener(null);
    edItemView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
