/*
 * Binds SharedWifiActivity's ten annotated fields to views under a root view. It wires two of
 * them, lv_back and tv_closewifi, to the activity's onViewClicked(View), which gets the clicked
 * view so it can switch on its id. Those two views are also held here so unbind can remove their
 * listeners after it nulls the activity's fields. unbind may run once; a second call throws.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class SharedWifiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it before touching anything else.
   */
  private SharedWifiActivity target;

  /**
   * This field and the next are held only for unbind, which clears their click listeners.
   */
  private View lvBackView;
  private View tvClosewifiView;

  /**
   * Must be called on the UI thread. A missing id or a view of another class makes the lookup
   * throw, with the field named in the message.
   */
  @UiThread
  public SharedWifiActivity_ViewBinding(final SharedWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // Forwards the clicked view itself, so the switch in onViewClicked reaches its lv_back case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvWifiusername = Utils.findRequiredViewAsType(source, R.id.tv_wifiusername, "field 'tvWifiusername'", TextView.class);
    target.tvWifistatus = Utils.findRequiredViewAsType(source, R.id.tv_wifistatus, "field 'tvWifistatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_closewifi, "field 'tvClosewifi' and method 'onViewClicked'");
    // castView confirms that tv_closewifi is a TextView, which onViewClicked relies on when it
    // casts the clicked view to set its label.
    target.tvClosewifi = Utils.castView(view, R.id.tv_closewifi, "field 'tvClosewifi'", TextView.class);
    tvClosewifiView = view;
    // Debouncing stops a fast double tap from flipping the sharing flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThenumofuser = Utils.findRequiredViewAsType(source, R.id.tv_thenumofuser, "field 'tvThenumofuser'", TextView.class);
    target.tvContributiontoday = Utils.findRequiredViewAsType(source, R.id.tv_contributiontoday, "field 'tvContributiontoday'", TextView.class);
    target.llWifiisconnected = Utils.findRequiredViewAsType(source, R.id.ll_wifiisconnected, "field 'llWifiisconnected'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedWifiActivity target = this.target;
    // The first unbind nulled target, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.imgStatus = null;
    target.tvWifiusername = null;
    target.tvWifistatus = null;
    target.tvClosewifi = null;
    target.tvThenumofuser = null;
    target.tvContributiontoday = null;
    target.llWifiisconnected = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    tvClosewifiView.setOnClickListener(null);
    tvClosewifiView = null;
  }
}
