/*
 * Connects a ResetPwdActivity to its layout's views and sends clicks on the get-code link, the
 * reset button and the back view to the activity's onClick. The constructor stores six views in
 * the activity's fields and keeps its own reference to each of the three clickable views. unbind
 * clears those fields, detaches the three listeners and may run only once.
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

import norrarel.xiaoyu.router.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null once unbind starts, which is how a repeated call
   * is detected.
   */
  private ResetPwdActivity target;

  private View tvGetCodeView;

  private View resetPwdView;

  private View backView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The anonymous listener captures the target, so the view keeps the activity reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.edOkpwd = Utils.findRequiredViewAsType(source, R.id.ed_okpwd, "field 'edOkpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resetpwd, "field 'btnResetpwd' and method 'onClick'");
    target.btnResetpwd = Utils.castView(view, R.id.btn_resetpwd, "field 'btnResetpwd'", Button.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no field on the activity. Only its click is bound, so this binding holds
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.edOkpwd = null;
    target.btnResetpwd = null;

    // The activity's countdown may already have replaced this listener. Setting it to null clears
    // whichever listener is attached at that point.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
