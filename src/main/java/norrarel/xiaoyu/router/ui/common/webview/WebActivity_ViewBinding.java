/*
 * Binds the views of WebActivity's layout to its fields and clears them again. The constructor
 * finds each view by id under the given root view and casts it to the field's type. A missing id
 * or a view of another type makes that lookup fail, and the quoted field name appears in the
 * error. unbind sets every field back to null so the activity stops holding its views, and it may
 * run only once.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. Because it is null after that, a
   * repeated unbind is detected and throws.
   */
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // All eleven ids must exist in the layout passed in as source, because each one is looked up
    // as required.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_start_download = Utils.findRequiredViewAsType(source, R.id.tv_start_download, "field 'tv_start_download'", TextView.class);
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    target.lvBackImg = Utils.findRequiredViewAsType(source, R.id.lv_back_img, "field 'lvBackImg'", ImageView.class);
    target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    // imgClose is bound as a TextView, so the view with id img_close must be a TextView or binding
    // fails.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.iv_invite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'iv_invite'", ImageView.class);
    target.ll_nonetwork = Utils.findRequiredViewAsType(source, R.id.ll_nonetwork, "field 'll_nonetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the field can be nulled before the views are
    // released while they can still be reached.
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tv_start_download = null;
    target.fl_web = null;
    target.lvBackImg = null;
    target.lvBack = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.iv_invite = null;
    target.ll_nonetwork = null;
  }
}
