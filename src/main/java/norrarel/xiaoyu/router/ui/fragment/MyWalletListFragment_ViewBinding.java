/*
 * Binds MyWalletListFragment's four views by id and makes the toaster view forward debounced
 * clicks to onViewClicked(); unbind() nulls those fields, detaches the listener and may run only
 * once.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;

public class MyWalletListFragment_ViewBinding implements Unbinder {
  private MyWalletListFragment target;

  /**
   * Held only so unbind() can remove the toaster's click listener.
   */
  private View viewToaster;

  @UiThread
  public MyWalletListFragment_ViewBinding(final MyWalletListFragment target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AutoFrameLayout.class) ;
    // A missing id throws IllegalStateException quoting this description; the toaster is both a
    // field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    viewToaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class) ;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swipeLayout'", SwipeRefreshLayout.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletListFragment target = this.target;
    // A second unbind() call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.toaster = null;
    target.recycleview = null;
    target.swipeLayout = null;

    viewToaster.setOnClickListener(null);
    viewToaster = null;
  }
}
