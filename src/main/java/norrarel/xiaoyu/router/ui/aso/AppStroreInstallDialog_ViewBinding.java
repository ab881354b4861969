/*
 * Connects the AppStroreInstallDialog's @BindView fields to views found under a given root view
 * and clears them again on unbind. The constructor looks up each id with the Utils helpers, which
 * throw if a view is missing or of the wrong class, and writes the result straight into the
 * dialog's package-visible fields. unbind nulls those fields and the stored target so that the
 * views can be released.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class AppStroreInstallDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private AppStroreInstallDialog target;

  @UiThread
  public AppStroreInstallDialog_ViewBinding(AppStroreInstallDialog target, View source) {
    this.target = target;

    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'closeBtn'", AppCompatImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
    target.warringText = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'warringText'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.down_load_text, "field 'content'", AppCompatTextView.class);
    target.downBtn = Utils.findRequiredViewAsType(source, R.id.down_load_btn, "field 'downBtn'", AppCompatTextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.down_load_progress_text, "field 'progressText'", AppCompatTextView.class);
    // progressView is declared as a plain View, so findRequiredView is used with no class check.
    target.progressView = Utils.findRequiredView(source, R.id.down_load_progressview, "field 'progressView'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.down_load_progress, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStroreInstallDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativelayout = null;
    target.closeBtn = null;
    target.logo = null;
    target.warringText = null;
    target.content = null;
    target.downBtn = null;
    target.progressText = null;
    target.progressView = null;
    target.bar = null;
  }
}
