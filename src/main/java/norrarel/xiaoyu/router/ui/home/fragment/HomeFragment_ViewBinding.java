/*
 * Connects HomeFragment's view fields and click handler to the inflated layout, and undoes both on
 * unbind. The constructor looks up each required view by id, which throws if one is missing or has
 * the wrong class. It also wraps onViewClicked in a debouncing listener. unbind clears the fields
 * and the listener and may run only once.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.tab.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View addView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'add'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The view is kept so unbind can remove the listener. DebouncingOnClickListener drops rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.add = null;
    target.viewpager = null;

    // Removing the listener drops its reference to the fragment, so the view no longer holds on to
    // it.
    addView.setOnClickListener(null);
    addView = null;
  }
}
