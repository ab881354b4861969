/*
 * Wires the views of the fragment's layout into MyFragment's fields and later clears them. The
 * constructor looks up each view in the given root by id and assigns it to the matching field of
 * the target. unbind drops every one of those references again. It may be called only once per
 * binding, because the stored target is cleared on the first call.
 */
package norrarel.xiaoyu.router.ui.myzone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.MarqueeView;

/**
 * Holds the one fragment whose fields it filled. Implementing Unbinder lets the fragment keep this
 * object and release its views when its view hierarchy goes away.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a second
   * call.
   */
  private MyFragment target;

  /**
   * Must run on the main thread and after the layout has been inflated into source, since every
   * lookup here is a required one.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the match to the given class. The quoted
    // text only appears in the error raised when the view is missing or of another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.invitecode = Utils.findRequiredViewAsType(source, R.id.invitecode, "field 'invitecode'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.allcount = Utils.findRequiredViewAsType(source, R.id.allcount, "field 'allcount'", TextView.class);
    target.allcoin = Utils.findRequiredViewAsType(source, R.id.allcoin, "field 'allcoin'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", LinearLayout.class);
    target.borrow = Utils.findRequiredViewAsType(source, R.id.borrow, "field 'borrow'", LinearLayout.class);
    // bocaview is fetched as a plain View, so no type check is made for it.
    target.bocaview = Utils.findRequiredView(source, R.id.view_bocaview, "field 'bocaview'");
    target.ll_boca = Utils.findRequiredViewAsType(source, R.id.ll_boca, "field 'll_boca'", LinearLayout.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.reddot = Utils.findRequiredViewAsType(source, R.id.reddot, "field 'reddot'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", ImageView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", ImageView.class);
    target.hasnotice = Utils.findRequiredViewAsType(source, R.id.hasnotice, "field 'hasnotice'", TextView.class);
    target.rl_cash = Utils.findRequiredViewAsType(source, R.id.rl_cash, "field 'rl_cash'", RelativeLayout.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.donation = Utils.findRequiredViewAsType(source, R.id.donation, "field 'donation'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.bindphone_ll = Utils.findRequiredViewAsType(source, R.id.bindphone_ll, "field 'bindphone_ll'", LinearLayout.class);
    target.invitecode_ll = Utils.findRequiredViewAsType(source, R.id.invitecode_ll, "field 'invitecode_ll'", LinearLayout.class);
    target.borrowicon = Utils.findRequiredViewAsType(source, R.id.borrowicon, "field 'borrowicon'", ImageView.class);
    target.borrowtext = Utils.findRequiredViewAsType(source, R.id.borrowtext, "field 'borrowtext'", TextView.class);
  }

  /**
   * Any subclass that overrides this must call through, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the fragment instance itself lives
    // on.
    target.icon = null;
    target.name = null;
    target.invitecode = null;
    target.tvBalance = null;
    target.allcount = null;
    target.allcoin = null;
    target.cash = null;
    target.borrow = null;
    target.bocaview = null;
    target.ll_boca = null;
    target.ll_invite = null;
    target.reddot = null;
    target.marqueeView = null;
    target.recyclerView = null;
    target.invite = null;
    target.notice = null;
    target.hasnotice = null;
    target.rl_cash = null;
    target.copy = null;
    target.donation = null;
    target.setting = null;
    target.bindphone_ll = null;
    target.invitecode_ll = null;
    target.borrowicon = null;
    target.borrowtext = null;
  }
}
