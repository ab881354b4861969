/*
 * Butter Knife binding for WelItemDetailActivity. The constructor finds each annotated view in the
 * source view by id, checks its type and stores it in the matching activity field. unbind nulls
 * those fields and drops the target.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;

public class WelItemDetailActivity_ViewBinding implements Unbinder {
  private WelItemDetailActivity target;

  @UiThread
  public WelItemDetailActivity_ViewBinding(WelItemDetailActivity target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout missing any of these seven views fails during
    // binding.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.llDownloadcount = Utils.findRequiredViewAsType(source, R.id.ll_downloadcount, "field 'llDownloadcount'", LinearLayout.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", UpdateProgressBar.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelItemDetailActivity target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.count = null;
    target.llDownloadcount = null;
    target.desc = null;
    target.progressBar = null;
    target.review = null;
  }
}
