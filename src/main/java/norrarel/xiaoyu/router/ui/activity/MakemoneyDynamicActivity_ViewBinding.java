/*
 * Ties the activity's view fields to views in its layout and sends clicks on the back button and
 * the error overlay to the activity's onClick. The constructor finds each view by id and fills the
 * fields the activity later reads; unbind undoes this by clearing the fields and click listeners,
 * and may run only once.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class MakemoneyDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private MakemoneyDynamicActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's own fields are cleared.
   */
  private View lvBackView;
  private View toasterView;

  @UiThread
  public MakemoneyDynamicActivity_ViewBinding(MakemoneyDynamicActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakemoneyDynamicActivity_ViewBinding(final MakemoneyDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from the layout; the description text is used in that error.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled, then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onClick'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", FrameLayout.class);
    toasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", FrameLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakemoneyDynamicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.recycleview = null;
    target.swiprefresh = null;
    target.toaster = null;
    target.loadingView = null;
    target.tvError = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    toasterView.setOnClickListener(null);
    toasterView = null;
  }
}
