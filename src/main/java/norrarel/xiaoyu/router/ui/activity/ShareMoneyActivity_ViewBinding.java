/*
 * Connects the view fields and click handling of ShareMoneyActivity to views found under a root
 * view, and later undoes that link. The constructor looks up each required id, checks its class
 * and stores it on the activity. Five of the views also get a debouncing click listener that
 * forwards to the activity's single onViewClicked(View), which receives the clicked view so it can
 * branch on its id. Those five views are also kept in this object's own fields, so unbind can
 * detach their listeners after it has nulled every activity field.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class ShareMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ShareMoneyActivity target;

  /**
   * This field and the four below are kept only so unbind can remove the click listeners. Each
   * holds the same view instance that is also stored on the activity.
   */
  private View lvBackView;
  private View rlSharemoneyView;
  private View tvImmediatecashwithdrawalView;
  private View imgRightView;
  private View toasterView;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent under source or the view has
   * a different class. A layout missing any of these fifteen views therefore fails here instead of
   * leaving a null field.
   */
  @UiThread
  public ShareMoneyActivity_ViewBinding(final ShareMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The text argument only names the field and method, for the message of the exception thrown
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // Butter Knife's debouncing listener ignores further clicks on debounced views until it
    // re-enables itself on the next main-thread pass. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sharemoney, "field 'rlSharemoney' and method 'onViewClicked'");
    target.rlSharemoney = Utils.castView(view, R.id.rl_sharemoney, "field 'rlSharemoney'", AutoRelativeLayout.class);
    rlSharemoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMyavailableincome = Utils.findRequiredViewAsType(source, R.id.tv_myavailableincome, "field 'tvMyavailableincome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_immediatecashwithdrawal, "field 'tvImmediatecashwithdrawal' and method 'onViewClicked'");
    target.tvImmediatecashwithdrawal = Utils.castView(view, R.id.tv_immediatecashwithdrawal, "field 'tvImmediatecashwithdrawal'", TextView.class);
    tvImmediatecashwithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBenefitsinprocessing = Utils.findRequiredViewAsType(source, R.id.tv_benefitsinprocessing, "field 'tvBenefitsinprocessing'", TextView.class);
    target.tvTotalrevenuesharing = Utils.findRequiredViewAsType(source, R.id.tv_totalrevenuesharing, "field 'tvTotalrevenuesharing'", TextView.class);
    target.tvSharinginstructions = Utils.findRequiredViewAsType(source, R.id.tv_sharinginstructions, "field 'tvSharinginstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // The field name and the view id differ here (swipeLayout and swiprefresh), so renaming one
    // does not rename the other.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AutoFrameLayout.class);
    // toaster is a clickable overlay as well as a field, so it is one of the five views whose
    // listener unbind removes.
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    toasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the method clear this.target before it nulls the fields, so
    // any later call hits the exception.
    ShareMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Code that runs
    // after unbind sees null rather than a detached view.
    target.lvBack = null;
    target.tvTitle = null;
    target.rlSharemoney = null;
    target.tvMyavailableincome = null;
    target.tvImmediatecashwithdrawal = null;
    target.tvBenefitsinprocessing = null;
    target.tvTotalrevenuesharing = null;
    target.tvSharinginstructions = null;
    target.imgRight = null;
    target.tvTitle1 = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.loadingView = null;
    target.toaster = null;
    target.tvError = null;

    // The anonymous listeners capture the activity, so removing them keeps a view that outlives
    // the binding from holding the activity.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    rlSharemoneyView.setOnClickListener(null);
    rlSharemoneyView = null;
    tvImmediatecashwithdrawalView.setOnClickListener(null);
    tvImmediatecashwithdrawalView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    toasterView.setOnClickListener(null);
    toasterView = null;
  }
}
