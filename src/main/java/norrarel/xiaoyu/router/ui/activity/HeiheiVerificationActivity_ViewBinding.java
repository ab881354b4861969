/*
 * Binds the phone field, code field, code link, register button, login link and password row into
 * HeiheiVerificationActivity. Clicks on the code link, the button and the link all go to the
 * activity's single onClick, which switches on the view id. The constructor needs the inflated
 * layout as source. Every lookup is required and throws if the id is absent or of another type.
 * The three clickable views are also stored here so that unbind can remove their listeners. unbind
 * runs once: a second call throws.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class HeiheiVerificationActivity_ViewBinding implements Unbinder {
  private HeiheiVerificationActivity target;

  private View tvGetCodeView;

  private View btnRegisterView;

  private View tvLoginView;

  @UiThread
  public HeiheiVerificationActivity_ViewBinding(final HeiheiVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // The code link gets the same debounced listener as the other views.
    // HeiheiVerificationActivity's countdown later replaces or clears this listener directly.
    // After that, clicks no longer pass through this binding.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.psdItem = Utils.findRequiredViewAsType(source, R.id.arl_psd_item, "field 'psdItem'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeiheiVerificationActivity target = this.target;
    // A cleared target means unbind already ran, so the second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.psdItem = null;

    // Detaching the listeners after nulling the fields drops the views' references to the
    // activity, because each listener captured the final target.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
