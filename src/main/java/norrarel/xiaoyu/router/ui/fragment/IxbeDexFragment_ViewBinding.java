/*
 * Connects the fragment's fields to views found in the inflated layout and sends clicks on the
 * task label and the empty-state view to onViewClicked. The constructor must run before the
 * fragment uses any bound field. unbind nulls those fields and detaches both listeners, and it may
 * run only once, since a second call throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;

public class IxbeDexFragment_ViewBinding implements Unbinder {
  private IxbeDexFragment target;

  /**
   * Kept only so that unbind can remove the click listeners set here.
   */
  private View taskView;
  private View toasterView;

  @UiThread
  public IxbeDexFragment_ViewBinding(final IxbeDexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, using the description, which
    // names both the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'onViewClicked'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    taskView = view;
    // The debouncing listener from Butter Knife forwards the click to the fragment, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    toasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IxbeDexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind is detected and the fragment reference is
    // released.
    this.target = null;

    target.tvTask = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.loadingView = null;
    target.toaster = null;

    taskView.setOnClickListener(null);
    taskView = null;
    toasterView.setOnClickListener(null);
    toasterView = null;
  }
}
