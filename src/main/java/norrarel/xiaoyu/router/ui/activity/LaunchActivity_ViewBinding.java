/*
 * Assigns LaunchActivity's annotated fields from views found by id in the given source view, and
 * routes clicks on the launch image and the skip label to onViewClicked. Lookups fail at bind
 * time, naming the field, when a view is missing or of the wrong type. unbind clears every field
 * and listener and may run only once.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View viewImgLaunch;

  private View viewTvNext;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Without an explicit source, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_launch, "field 'imgLaunch' and method 'onViewClicked'");
    target.imgLaunch = Utils.castView(view, R.id.img_launch, "field 'imgLaunch'", ImageView.class);
    viewImgLaunch = view;
    // Debounced listeners ignore rapid repeat clicks, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_mmm = Utils.findRequiredViewAsType(source, R.id.tv_mmm, "field 'tv_mmm'", TextView.class);
    target.advItem = Utils.findRequiredViewAsType(source, R.id.adv_item, "field 'advItem'", AutoRelativeLayout.class);
    target.arlBgLaunch = Utils.findRequiredViewAsType(source, R.id.arl_bg_launch, "field 'arlBgLaunch'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLaunch = null;
    target.tvNext = null;
    target.tv_mmm = null;
    target.advItem = null;
    target.arlBgLaunch = null;

    // Listeners are removed so the views no longer hold the activity.
    viewImgLaunch.setOnClickListener(null);
    viewImgLaunch = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
