/*
 * Binds the views of the inviting-friends screen to fields of an InvitingFriendsActivity and sends
 * clicks on four views to its onViewClicked method. The constructor looks up each view under a
 * root view, which is the window's decor view by default, casts it to the field's type and
 * attaches debouncing click listeners. unbind later clears the same fields and listeners. The
 * binding keeps its own references to the four clickable views, so unbind can detach their
 * listeners even where the activity has no field for them. Create it on the UI thread after the
 * content view is set, and call unbind at most once.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.utils.marquee.MarqueeView;

public class InvitingFriendsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private InvitingFriendsActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; the back and
   * order-list views are stored nowhere on the activity.
   */
  private View viewInviteMakemoney;

  private View viewFriendsList;

  private View viewBack;

  private View viewOrderList;

  @UiThread
  public InvitingFriendsActivity_ViewBinding(InvitingFriendsActivity target) {
    // Uses the decor view as the root, so the layout must already be set on the window or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitingFriendsActivity_ViewBinding(final InvitingFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.tvTodayInvitenum = Utils.findRequiredViewAsType(source, R.id.tv_today_invitenum, "field 'tvTodayInvitenum'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvAllInvitenum = Utils.findRequiredViewAsType(source, R.id.tv_all_invitenum, "field 'tvAllInvitenum'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvAllContribution = Utils.findRequiredViewAsType(source, R.id.tv_all_contribution, "field 'tvAllContribution'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", RelativeLayout.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.all_layout_peoplenum, "field 'peopleNum'", LinearLayout.class);
    target.myscrollLayout = Utils.findRequiredViewAsType(source, R.id.myscroll_layout, "field 'myscrollLayout'", ObservableScrollView.class);
    target.webItem = Utils.findRequiredViewAsType(source, R.id.web_item, "field 'webItem'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.invite_makemoney, "field 'inviteMakemoney' and method 'onViewClicked'");
    target.inviteMakemoney = Utils.castView(view, R.id.invite_makemoney, "field 'inviteMakemoney'", AppCompatImageView.class);
    viewInviteMakemoney = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends_list, "field 'tvFriendsList' and method 'onViewClicked'");
    target.tvFriendsList = Utils.castView(view, R.id.tv_friends_list, "field 'tvFriendsList'", AppCompatTextView.class);
    viewFriendsList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    // No field is bound for the back view; only its click is routed, and the activity tells the
    // four clickable views apart by their ids.
    view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list, "method 'onViewClicked'");
    viewOrderList = view;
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
    InvitingFriendsActivity target = this.target;
    // A second call fails here instead of touching listeners on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree after teardown.
    target.tvTodayInvitenum = null;
    target.tvTitle1 = null;
    target.tvAllInvitenum = null;
    target.tvTitle2 = null;
    target.tvAllContribution = null;
    target.tvTitle3 = null;
    target.ll_bar = null;
    target.top_bar = null;
    target.peopleNum = null;
    target.myscrollLayout = null;
    target.webItem = null;
    target.inviteMakemoney = null;
    target.tvFriendsList = null;
    target.marqueeView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity as
    // its target.
    viewInviteMakemoney.setOnClickListener(null);
    viewInviteMakemoney = null;
    viewFriendsList.setOnClickListener(null);
    viewFriendsList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOrderList.setOnClickListener(null);
    viewOrderList = null;
  }
}
