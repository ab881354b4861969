/*
 * Binds ASODetailActivity's layout views to the activity's fields and routes six clickable views
 * to its onClick(View) handler. It can be built from the activity alone, in which case the
 * window's decor view is the search root, or from an explicit root view. Each clickable view is
 * also kept here so unbind can remove its listener. unbind nulls the activity's fields and this
 * object's references and may run only once.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.uifor3version.utils.ObservableScrollView;
import norrarel.xiaoyu.router.uifor3version.utils.imageloader.glide.GlideImageView;

public class ASODetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null here to reject a repeated call.
   */
  private ASODetailActivity target;

  private View viewToolbarTitle;

  private View viewToolbarKefu;

  private View viewAppstoreBtn;

  private View viewOpenBtn;

  private View viewRewardBtn;

  private View viewGiveupTask;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  @UiThread
  public ASODetailActivity_ViewBinding(ASODetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required id that is missing, or a view that is not of the requested class, throws
   * IllegalStateException whose message quotes the description string, so binding stops at the
   * first such view.
   */
  @UiThread
  public ASODetailActivity_ViewBinding(final ASODetailActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar_title view is stored as mComback and is also a click target; field name and id
    // differ, so search by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mComback' and method 'onClick'");
    target.mComback = Utils.castView(view, R.id.toolbar_title, "field 'mComback'", AppCompatTextView.class);
    viewToolbarTitle = view;
    // Every listener wraps the same onClick in a DebouncingOnClickListener, which ignores extra
    // taps until the current click has been handled; onClick has to branch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_kefu, "field 'mService' and method 'onClick'");
    target.mService = Utils.castView(view, R.id.toolbar_kefu, "field 'mService'", AutoRelativeLayout.class);
    viewToolbarKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.task_price, "field 'mPrice'", AppCompatTextView.class);
    // mTaskLogo is cast to GlideImageView, so the layout element with the task_logo id must be
    // that class or a subclass.
    target.mTaskLogo = Utils.findRequiredViewAsType(source, R.id.task_logo, "field 'mTaskLogo'", GlideImageView.class);
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.keyword_value, "field 'mKeyword'", AppCompatTextView.class);
    target.mTimeLess = Utils.findRequiredViewAsType(source, R.id.time_less_value, "field 'mTimeLess'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.appstore_btn, "field 'mAppStoreBtn' and method 'onClick'");
    target.mAppStoreBtn = Utils.castView(view, R.id.appstore_btn, "field 'mAppStoreBtn'", AppCompatTextView.class);
    viewAppstoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOpenDesc = Utils.findRequiredViewAsType(source, R.id.open_desc, "field 'mOpenDesc'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'mOpenBtn' and method 'onClick'");
    target.mOpenBtn = Utils.castView(view, R.id.open_btn, "field 'mOpenBtn'", AppCompatTextView.class);
    viewOpenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_btn, "field 'mRewardBtn' and method 'onClick'");
    target.mRewardBtn = Utils.castView(view, R.id.reward_btn, "field 'mRewardBtn'", AppCompatTextView.class);
    viewRewardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giveup_task, "field 'mGiveUp' and method 'onClick'");
    target.mGiveUp = Utils.castView(view, R.id.giveup_task, "field 'mGiveUp'", AppCompatTextView.class);
    viewGiveupTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll view, ranking and summary views are plain fields with no click binding, so unbind
    // only nulls them.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", ObservableScrollView.class);
    target.mRankingValue = Utils.findRequiredViewAsType(source, R.id.task_ranking_value, "field 'mRankingValue'", AppCompatTextView.class);
    target.mTaskSummary = Utils.findRequiredViewAsType(source, R.id.task_summary, "field 'mTaskSummary'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the clearing proceed while making
    // any later unbind throw.
    ASODetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComback = null;
    target.tvTitle = null;
    target.mService = null;
    target.mPrice = null;
    target.mTaskLogo = null;
    target.mKeyword = null;
    target.mTimeLess = null;
    target.mAppStoreBtn = null;
    target.mOpenDesc = null;
    target.mOpenBtn = null;
    target.mRewardBtn = null;
    target.mGiveUp = null;
    target.mNestedScrollView = null;
    target.mRankingValue = null;
    target.mTaskSummary = null;

    // Detaching listeners drops each anonymous listener's captured reference to the activity
    // before this object forgets the views.
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewToolbarKefu.setOnClickListener(null);
    viewToolbarKefu = null;
    viewAppstoreBtn.setOnClickListener(null);
    viewAppstoreBtn = null;
    viewOpenBtn.setOnClickListener(null);
    viewOpenBtn = null;
    viewRewardBtn.setOnClickListener(null);
    viewRewardBtn = null;
    viewGiveupTask.setOnClickListener(null);
    viewGiveupTask = null;
  }
}
