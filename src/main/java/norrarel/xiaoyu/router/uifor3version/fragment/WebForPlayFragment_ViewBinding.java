/*
 * Links WebForPlayFragment's view fields to layout views by id and sends taps on the error panel,
 * the sign item and the money view to onViewClicked; unbind clears the fields and listeners once.
 * Lookups throw when an id is missing or the view has another type.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class WebForPlayFragment_ViewBinding implements Unbinder {
  private WebForPlayFragment target;

  private View viewToaster;

  private View viewSignItem;

  /**
   * Stored only for listener removal; the money view has no field on the fragment.
   */
  private View viewAllMoney;

  @UiThread
  public WebForPlayFragment_ViewBinding(final WebForPlayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    viewToaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aflItem = Utils.findRequiredViewAsType(source, R.id.afl_item, "field 'aflItem'", AutoFrameLayout.class);
    target.arlBar = Utils.findRequiredViewAsType(source, R.id.arl_bar, "field 'arlBar'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.arl_sign_item, "field 'arlSignItem' and method 'onViewClicked'");
    target.arlSignItem = Utils.castView(view, R.id.arl_sign_item, "field 'arlSignItem'", AutoRelativeLayout.class);
    viewSignItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'title'", TextView.class);
    // Looked up for its click only, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.all_money, "method 'onViewClicked'");
    viewAllMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebForPlayFragment target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toaster = null;
    target.aflItem = null;
    target.arlBar = null;
    target.arlSignItem = null;
    target.title = null;

    // Removing the listeners drops the references they hold to the fragment.
    viewToaster.setOnClickListener(null);
    viewToaster = null;
    viewSignItem.setOnClickListener(null);
    viewSignItem = null;
    viewAllMoney.setOnClickListener(null);
    viewAllMoney = null;
  }
}
