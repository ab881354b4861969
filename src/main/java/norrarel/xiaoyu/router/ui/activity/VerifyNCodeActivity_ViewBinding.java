/*
 * Finds VerifyNCodeActivity's four bound views under a root view, assigns them to its fields, and
 * routes clicks on rlNoNcode and btnLogin to onViewClicked. Only those two clickable views are
 * kept here so unbind can remove their listeners, and any lookup throws if an id is missing or has
 * the wrong type. unbind clears target first, so only the first call succeeds.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class VerifyNCodeActivity_ViewBinding implements Unbinder {
  private VerifyNCodeActivity target;

  private View viewRlNoNcode;

  private View viewBtnLogin;

  @UiThread
  public VerifyNCodeActivity_ViewBinding(final VerifyNCodeActivity target, View source) {
    this.target = target;

    View view;
    // These lookups have to run before initViews, which uses etNCode, rlNoNcode, btnLogin and
    // ll_item right away.
    target.etNCode = Utils.findRequiredViewAsType(source, R.id.etNCode, "field 'etNCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_no_ncode, "field 'rlNoNcode' and method 'onViewClicked'");
    target.rlNoNcode = Utils.castView(view, R.id.rl_no_ncode, "field 'rlNoNcode'", RelativeLayout.class);
    viewRlNoNcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyNCodeActivity target = this.target;
    // Guards against a second unbind; the target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNCode = null;
    target.rlNoNcode = null;
    target.btnLogin = null;
    target.ll_item = null;

    // Both stored views are non-null here because the constructor always sets them.
    viewRlNoNcode.setOnClickListener(null);
    viewRlNoNcode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
