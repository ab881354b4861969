/*
 * Wires BingN_VIPActivity's layout to its fields. The constructor looks up each required view and
 * assigns it to the activity; for the three clickable rows it also keeps a reference here and
 * routes their clicks to the activity's onClick. unbind reverses this by clearing the activity's
 * fields and the listeners, and it may run only once.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;

public class BingN_VIPActivity_ViewBinding implements Unbinder {
  private BingN_VIPActivity target;

  private View lvBackView;

  private View lvBuyNView;

  private View lvActivateNView;

  @UiThread
  public BingN_VIPActivity_ViewBinding(final BingN_VIPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, using the description string
    // in its message, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a double tap can't finish this screen or open another one twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_buyN, "field 'lvBuyN' and method 'onClick'");
    target.lvBuyN = Utils.castView(view, R.id.lv_buyN, "field 'lvBuyN'", LinearLayout.class);
    lvBuyNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_activateN, "field 'lvActivateN' and method 'onClick'");
    target.lvActivateN = Utils.castView(view, R.id.lv_activateN, "field 'lvActivateN'", LinearLayout.class);
    lvActivateNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountmold = Utils.findRequiredViewAsType(source, R.id.tv_countmold, "field 'tvCountmold'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingN_VIPActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.lvBuyN = null;
    target.lvActivateN = null;
    target.profileImage = null;
    target.tvCount = null;
    target.tvCountmold = null;
    target.tvTitle = null;

    // The listeners capture target, so they are detached; leaving them would keep the activity
    // reachable from its views.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    lvBuyNView.setOnClickListener(null);
    lvBuyNView = null;
    lvActivateNView.setOnClickListener(null);
    lvActivateNView = null;
  }
}
