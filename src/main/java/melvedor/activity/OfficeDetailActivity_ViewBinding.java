/*
 * Connects OfficeDetailActivity's fields to views found under the source view and routes their
 * clicks. join_btn, des_title, task_des, tv_goonMoney and ysf_image all call click(View), and
 * empty_layout calls retry(). Every lookup is required and reports the quoted field description
 * when the view is missing. The clickable views are kept so unbind can detach their listeners and
 * null every field. After that, callbacks that test mJoin_btn for null treat the page as gone.
 */
package melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.sephiroth.android.library.widget.HListView;

import melvedor.view.MyLoadingProgressBar;
import melvedor.view.TextProgressBar;

/**
 * Holds the target between construction and unbind. Setting it to null marks the bindings as
 * cleared.
 */
public class OfficeDetailActivity_ViewBinding implements Unbinder {
  private OfficeDetailActivity target;

  /**
   * The clickable views are remembered only so unbind can remove their listeners.
   */
  private View viewJoinBtn;

  private View viewDesTitle;

  private View viewTaskDes;

  private View viewGoonMoney;

  private View viewYsfImage;

  private View viewEmptyLayout;

  @UiThread
  public OfficeDetailActivity_ViewBinding(final OfficeDetailActivity target, View source) {
    this.target = target;

    View view;
    // title resolves through the support library's R imported above. All other ids are qualified
    // with the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.photo, "field 'photo'", ImageView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.tag2, "field 'tag2'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.task_money, "field 'money'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.task_unit, "field 'unit'", TextView.class);
    target.desList = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.des_list, "field 'desList'", ListView.class);
    target.img_list = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.img_list, "field 'img_list'", HListView.class);
    // Clickable views are first found as plain View so a listener can be set, then cast to the
    // field's type.
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.join_btn, "field 'mJoin_btn' and method 'click'");
    target.mJoin_btn = Utils.castView(view, norrarel.xiaoyu.router.R.id.join_btn, "field 'mJoin_btn'", TextProgressBar.class);
    viewJoinBtn = view;
    // A debouncing listener keeps a burst of taps from calling click back-to-back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.des_title, "field 'des_title' and method 'click'");
    target.des_title = Utils.castView(view, norrarel.xiaoyu.router.R.id.des_title, "field 'des_title'", TextView.class);
    viewDesTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.task_des, "field 'task_des' and method 'click'");
    target.task_des = Utils.castView(view, norrarel.xiaoyu.router.R.id.task_des, "field 'task_des'", TextView.class);
    viewTaskDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.tv_goonMoney, "field 'tvGoonMoney' and method 'click'");
    target.tvGoonMoney = Utils.castView(view, norrarel.xiaoyu.router.R.id.tv_goonMoney, "field 'tvGoonMoney'", TextView.class);
    viewGoonMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These two are stored as plain View because the fields are declared as View.
    target.task_reward = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.task_reward, "field 'task_reward'");
    target.bottom_divider = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.bottom_divider, "field 'bottom_divider'");
    target.more_icon = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.more_icon, "field 'more_icon'", ImageView.class);
    target.task_title = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.task_title, "field 'task_title'", FrameLayout.class);
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.ysf_image, "field 'ysf_image' and method 'click'");
    target.ysf_image = Utils.castView(view, norrarel.xiaoyu.router.R.id.ysf_image, "field 'ysf_image'", ImageView.class);
    viewYsfImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.callbackLayout = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.callback_layout, "field 'callbackLayout'", RelativeLayout.class);
    // The empty layout is the only view wired to retry instead of click.
    view = Utils.findRequiredView(source, norrarel.xiaoyu.router.R.id.empty_layout, "field 'emptyLayout' and method 'retry'");
    target.emptyLayout = Utils.castView(view, norrarel.xiaoyu.router.R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    target.progressLayout = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, norrarel.xiaoyu.router.R.id.content_progressbar, "field 'progressBar'", MyLoadingProgressBar.class);
  }

  /**
   * Clears the bindings. It throws if called a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfficeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above before touching any
    // field.
    this.target = null;

    target.title = null;
    target.photo = null;
    target.tag1 = null;
    target.tag2 = null;
    target.money = null;
    target.unit = null;
    target.desList = null;
    target.img_list = null;
    target.mJoin_btn = null;
    target.des_title = null;
    target.task_des = null;
    target.tvGoonMoney = null;
    target.task_reward = null;
    target.bottom_divider = null;
    target.more_icon = null;
    target.task_title = null;
    target.ysf_image = null;
    target.callbackLayout = null;
    target.emptyLayout = null;
    target.progressLayout = null;
    target.progressBar = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    viewJoinBtn.setOnClickListener(null);
    viewJoinBtn = null;
    viewDesTitle.setOnClickListener(null);
    viewDesTitle = null;
    viewTaskDes.setOnClickListener(null);
    viewTaskDes = null;
    viewGoonMoney.setOnClickListener(null);
    viewGoonMoney = null;
    viewYsfImage.setOnClickListener(null);
    viewYsfImage = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
  }
}
