/*
 * Binds WebForTaskFragment's annotated fields to views in its inflated layout and routes clicks on
 * the toaster, sign item and all_money views to onViewClicked. The constructor does all the
 * binding, and unbind clears the fields and listeners again. The webView field is not touched
 * here.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class WebForTaskFragment_ViewBinding implements Unbinder {
  private WebForTaskFragment target;

  private View toasterView;
  private View signItemView;
  private View allMoneyView;

  @UiThread
  public WebForTaskFragment_ViewBinding(final WebForTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error. castView checks the view's type the same way.
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    toasterView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // passing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so they are looked up and cast in one step.
    target.aflItem = Utils.findRequiredViewAsType(source, R.id.afl_item, "field 'aflItem'", AutoFrameLayout.class);
    target.arlBar = Utils.findRequiredViewAsType(source, R.id.arl_bar, "field 'arlBar'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.arl_sign_item, "field 'arlSignItem' and method 'onViewClicked'");
    target.arlSignItem = Utils.castView(view, R.id.arl_sign_item, "field 'arlSignItem'", AutoRelativeLayout.class);
    signItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'title'", TextView.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", AppCompatImageView.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_CountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", AppCompatTextView.class);
    // all_money has no field in the fragment; only its click listener is kept, through
    // allMoneyView.
    view = Utils.findRequiredView(source, R.id.all_money, "method 'onViewClicked'");
    allMoneyView = view;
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
    WebForTaskFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toaster = null;
    target.aflItem = null;
    target.arlBar = null;
    target.arlSignItem = null;
    target.title = null;
    target.imgSign = null;
    target.tvCountDownTime = null;
    target.tvMoney = null;

    // Removing the listeners drops their references to the fragment, and nulling the stored views
    // lets them be collected.
    toasterView.setOnClickListener(null);
    toasterView = null;
    signItemView.setOnClickListener(null);
    signItemView = null;
    allMoneyView.setOnClickListener(null);
    allMoneyView = null;
  }
}
