/*
 * Connects a ModifyPwdActivity to the views of its password-change layout and sends clicks on six
 * of those views to the activity's single onViewClicked method. The constructor finds each view
 * under the source view and stores most of them in the activity's fields. It also keeps its own
 * reference to every clickable view. unbind reverses both steps and may run only once after
 * construction, because it clears the target first and a second call then throws. A required view
 * that is missing, or that has the wrong type, makes Butter Knife's Utils helpers fail during
 * construction.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private ModifyPwdActivity target;

  /**
   * The six clickable views are held here so that unbind can detach their listeners even after the
   * activity's fields have been cleared.
   */
  private View lvBackView;

  private View forgetPwdView;

  private View deleteOldPwdView;

  private View deleteNewPwdView;

  private View deleteSureNewPwdView;

  /**
   * The reset button is the only clickable view with no matching field on the activity, so only
   * this binding keeps a reference to it.
   */
  private View resetPwdView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only to build the error message when the id is not found
    // under the source view.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // Every clickable view is routed to the same onViewClicked, so that method has to tell the
    // views apart by id. The anonymous listener captures the target, which means the view holds a
    // reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "field 'tvForgetpwd' and method 'onViewClicked'");
    target.tvForgetpwd = Utils.castView(view, R.id.tv_forgetpwd, "field 'tvForgetpwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edOldpwd = Utils.findRequiredViewAsType(source, R.id.ed_oldpwd, "field 'edOldpwd'", ContainsEmojiEditText.class);
    target.edNewpwd = Utils.findRequiredViewAsType(source, R.id.ed_newpwd, "field 'edNewpwd'", ContainsEmojiEditText.class);
    target.edSurenewpwd = Utils.findRequiredViewAsType(source, R.id.ed_surenewpwd, "field 'edSurenewpwd'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete_oldpwd, "field 'imgDeleteOldpwd' and method 'onViewClicked'");
    target.imgDeleteOldpwd = Utils.castView(view, R.id.img_delete_oldpwd, "field 'imgDeleteOldpwd'", ImageView.class);
    deleteOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_newpwd, "field 'imgDeleteNewpwd' and method 'onViewClicked'");
    target.imgDeleteNewpwd = Utils.castView(view, R.id.img_delete_newpwd, "field 'imgDeleteNewpwd'", ImageView.class);
    deleteNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_surenewpwd, "field 'imgDeleteSurenewpwd' and method 'onViewClicked'");
    target.imgDeleteSurenewpwd = Utils.castView(view, R.id.img_delete_surenewpwd, "field 'imgDeleteSurenewpwd'", ImageView.class);
    deleteSureNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up without castView because only the click handler is bound to it, not a
    // field.
    view = Utils.findRequiredView(source, R.id.btn_resetpwd, "method 'onViewClicked'");
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind, or an unbind after a failed construction, reaches this line with a null
    // target and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls release the views held by the activity's fields. The views themselves stay
    // attached to the layout.
    target.lvBack = null;
    target.tvTitle = null;
    target.tvForgetpwd = null;
    target.edOldpwd = null;
    target.edNewpwd = null;
    target.edSurenewpwd = null;
    target.imgDeleteOldpwd = null;
    target.imgDeleteNewpwd = null;
    target.imgDeleteSurenewpwd = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners captured.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    deleteOldPwdView.setOnClickListener(null);
    deleteOldPwdView = null;
    deleteNewPwdView.setOnClickListener(null);
    deleteNewPwdView = null;
    deleteSureNewPwdView.setOnClickListener(null);
    deleteSureNewPwdView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
  }
}
