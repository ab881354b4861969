/*
 * Links each bound field of EarnMoneyFragment to its view found by id in the inflated layout, and
 * clears those fields again on unbind. The constructor fails on any missing or wrongly typed view,
 * and unbind can run only once.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class EarnMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so its null value marks the bindings as already released.
   */
  private EarnMoneyFragment target;

  /**
   * Each lookup names the field it fills, so a missing id or a wrong view class fails with a
   * message naming that field.
   */
  @UiThread
  public EarnMoneyFragment_ViewBinding(EarnMoneyFragment target, View source) {
    this.target = target;

    target.mywebview = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'mywebview'", MyWebView.class);
    target.routingWifiIcon = Utils.findRequiredViewAsType(source, R.id.routing_wifi_icon, "field 'routingWifiIcon'", ImageView.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.routing_error_msg, "field 'errorMsg'", TextView.class);
    target.routingErrorRef = Utils.findRequiredViewAsType(source, R.id.routing_error_ref, "field 'routingErrorRef'", TextView.class);
    target.routingErrorButton = Utils.findRequiredViewAsType(source, R.id.routing_error_button, "field 'routingErrorButton'", AutoLinearLayout.class);
    target.allRoutingError = Utils.findRequiredViewAsType(source, R.id.all_routing_error, "field 'allRoutingError'", AutoLinearLayout.class);
    target.newsItem = Utils.findRequiredViewAsType(source, R.id.news_item, "field 'newsItem'", AutoFrameLayout.class);
    target.bdcErrorItem = Utils.findRequiredViewAsType(source, R.id.bdc_error_item, "field 'bdcErrorItem'", AutoRelativeLayout.class);
    target.arlItem = Utils.findRequiredViewAsType(source, R.id.arl_item, "field 'arlItem'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnMoneyFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mywebview = null;
    target.routingWifiIcon = null;
    target.errorMsg = null;
    target.routingErrorRef = null;
    target.routingErrorButton = null;
    target.allRoutingError = null;
    target.newsItem = null;
    target.bdcErrorItem = null;
    target.arlItem = null;
  }
}
