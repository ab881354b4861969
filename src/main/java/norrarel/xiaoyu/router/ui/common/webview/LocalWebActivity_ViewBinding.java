/*
 * Binds LocalWebActivity's annotated view fields to views found by id under the given root view,
 * and clears them again on unbind. The constructor fills all seven fields at once. Each lookup
 * throws an exception that names the field when the id is missing or the view has another type.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class LocalWebActivity_ViewBinding implements Unbinder {
  private LocalWebActivity target;

  @UiThread
  public LocalWebActivity_ViewBinding(LocalWebActivity target, View source) {
    this.target = target;

    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    target.lvBackImg = Utils.findRequiredViewAsType(source, R.id.lv_back_img, "field 'lvBackImg'", ImageView.class);
    target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  /**
   * Can succeed only once: target is nulled before the fields are cleared, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocalWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_web = null;
    target.lvBackImg = null;
    target.lvBack = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
  }
}
