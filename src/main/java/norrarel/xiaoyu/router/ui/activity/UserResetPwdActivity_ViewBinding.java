/*
 * Binds UserResetPwdActivity to its layout. The constructor looks up each annotated view in the
 * source view and writes it into the activity's field. It gives the six clickable views a
 * debouncing listener that forwards to the activity's onClick. The clickable views are also kept
 * here so that unbind can remove their listeners. unbind works once, and after it the activity's
 * view fields are null.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;

public class UserResetPwdActivity_ViewBinding implements Unbinder {
  private UserResetPwdActivity target;

  private View tvGetCodeView;

  private View btnResetpwdView;

  private View imgDeletePhoneView;

  private View imgDeleteCodeView;

  private View imgDeletePwdView;

  private View lvBackView;

  @UiThread
  public UserResetPwdActivity_ViewBinding(final UserResetPwdActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the activity field, stored for
    // unbind and given its listener.
    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ContainsEmojiEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener drops a click that comes before clicks are enabled again on the
    // next main-thread pass. That flag is shared by every such listener, so it also covers taps on
    // two different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onClick, which tells the views apart by id.
        target.onClick(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resetpwd, "field 'btnResetpwd' and method 'onClick'");
    target.btnResetpwd = Utils.castView(view, R.id.btn_resetpwd, "field 'btnResetpwd'", Button.class);
    btnResetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'imgDeletePhone' and method 'onClick'");
    target.imgDeletePhone = Utils.castView(view, R.id.img_delete_phone, "field 'imgDeletePhone'", ImageView.class);
    imgDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_code, "field 'imgDeleteCode' and method 'onClick'");
    target.imgDeleteCode = Utils.castView(view, R.id.img_delete_code, "field 'imgDeleteCode'", ImageView.class);
    imgDeleteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_pwd, "field 'imgDeletePwd' and method 'onClick'");
    target.imgDeletePwd = Utils.castView(view, R.id.img_delete_pwd, "field 'imgDeletePwd'", ImageView.class);
    imgDeletePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserResetPwdActivity target = this.target;
    // A second call throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later code that touches them would
    // throw NullPointerException.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.btnResetpwd = null;
    target.imgDeletePhone = null;
    target.imgDeleteCode = null;
    target.imgDeletePwd = null;
    target.lvBack = null;
    target.tvTitle = null;

    // Listeners are cleared on the stored views; for the code label this also removes any listener
    // the activity set after binding.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnResetpwdView.setOnClickListener(null);
    btnResetpwdView = null;
    imgDeletePhoneView.setOnClickListener(null);
    imgDeletePhoneView = null;
    imgDeleteCodeView.setOnClickListener(null);
    imgDeleteCodeView = null;
    imgDeletePwdView.setOnClickListener(null);
    imgDeletePwdView = null;
    lvBackView.setOnClickListener(null);
    lvBackView = null;
  }
}
