/*
 * Connects WelItemRichDetailActivity's annotated view fields to the views under a given root. The
 * constructor looks up each id and casts the view to the field's type, and unbind nulls every
 * field. unbind works once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;

public class WelItemRichDetailActivity_ViewBinding implements Unbinder {
  private WelItemRichDetailActivity target;

  @UiThread
  public WelItemRichDetailActivity_ViewBinding(WelItemRichDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is passed so that a missing view or a view of the wrong type can be
    // reported by field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.llDownloadcount = Utils.findRequiredViewAsType(source, R.id.ll_downloadcount, "field 'llDownloadcount'", LinearLayout.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", UpdateProgressBar.class);
    target.llDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'llDown'", LinearLayout.class);
    target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelItemRichDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its progressBar and flWeb null checks
    // tolerate.
    target.icon = null;
    target.name = null;
    target.count = null;
    target.llDownloadcount = null;
    target.desc = null;
    target.progressBar = null;
    target.llDown = null;
    target.flWeb = null;
  }
}
