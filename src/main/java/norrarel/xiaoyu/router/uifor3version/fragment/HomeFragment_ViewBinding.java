/*
 * Wires HomeFragment's annotated fields and its click handler to views in the inflated layout, and
 * undoes that wiring in unbind. The constructor looks up each id in source and assigns the typed
 * view to the fragment. The img_guide, all_money and arl_addtab views all forward clicks to
 * onViewClicked through debouncing listeners. unbind nulls the fields and detaches those
 * listeners, and it can run only once.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.ui.view.tab.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listeners; all_money and arl_addtab have no fragment field
   * of their own.
   */
  private View viewImgGuide;
  private View viewAllMoney;
  private View viewAddTab;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", AppCompatTextView.class);
    target.arlBar = Utils.findRequiredViewAsType(source, R.id.arl_bar, "field 'arlBar'", AutoRelativeLayout.class);
    // img_guide is both a bound field and a click target, so it is looked up once and then cast to
    // its field type.
    view = Utils.findRequiredView(source, R.id.img_guide, "field 'imgGuide' and method 'onViewClicked'");
    target.imgGuide = Utils.castView(view, R.id.img_guide, "field 'imgGuide'", AppCompatImageView.class);
    viewImgGuide = view;
    // The debouncing listener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'progress'", GifView.class);
    view = Utils.findRequiredView(source, R.id.all_money, "method 'onViewClicked'");
    viewAllMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arl_addtab, "method 'onViewClicked'");
    viewAddTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.tvMoney = null;
    target.arlBar = null;
    target.imgGuide = null;
    target.title = null;
    target.progress = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    viewImgGuide.setOnClickListener(null);
    viewImgGuide = null;
    viewAllMoney.setOnClickListener(null);
    viewAllMoney = null;
    viewAddTab.setOnClickListener(null);
    viewAddTab = null;
  }
}
