/*
 * Binds the views of the register screen into the fields of HeiheiRegisterActivity and sends
 * clicks on the register button and the login link to the activity's onClick. The constructor
 * needs the inflated layout as source. Each lookup is required and throws if the id is missing or
 * has another type. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind nulls every bound field and may be called only once.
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

public class HeiheiRegisterActivity_ViewBinding implements Unbinder {
  private HeiheiRegisterActivity target;

  private View btnRegisterView;

  private View tvLoginView;

  @UiThread
  public HeiheiRegisterActivity_ViewBinding(final HeiheiRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    // The description names both the field and the onClick method, so an error for a missing view
    // reports both. The raw View is kept before the cast because the listener is set on it.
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
    target.phoneItem = Utils.findRequiredViewAsType(source, R.id.arl_phone_item, "field 'phoneItem'", AutoRelativeLayout.class);
    target.getCodeItem = Utils.findRequiredViewAsType(source, R.id.arl_getCode_item, "field 'getCodeItem'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeiheiRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.psdItem = null;
    target.phoneItem = null;
    target.getCodeItem = null;

    // Each listener holds the final target, so removing it from the view drops the views' last
    // link to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
