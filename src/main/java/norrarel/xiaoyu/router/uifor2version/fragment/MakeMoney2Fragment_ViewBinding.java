/*
 * Binds the fragment's view fields to views looked up by id in the inflated layout, and clears
 * them again. The constructor fills each field with a required view of the expected type. unbind
 * can then be called once: it drops the target reference and nulls the same fields.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class MakeMoney2Fragment_ViewBinding implements Unbinder {
  private MakeMoney2Fragment target;

  @UiThread
  public MakeMoney2Fragment_ViewBinding(MakeMoney2Fragment target, View source) {
    this.target = target;

    target.webLayout = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'webLayout'", MyWebView.class);
    target.newslist = Utils.findRequiredViewAsType(source, R.id.news_item, "field 'newslist'", AutoLinearLayout.class);
    target.news_list_item = Utils.findRequiredViewAsType(source, R.id.news_list_item, "field 'news_list_item'", RelativeLayout.class);
    target.news_bar = Utils.findRequiredViewAsType(source, R.id.news_bar, "field 'news_bar'", LinearLayout.class);
    target.errorButton = Utils.findRequiredViewAsType(source, R.id.routing_error_button, "field 'errorButton'", AutoLinearLayout.class);
    target.autoError = Utils.findRequiredViewAsType(source, R.id.all_routing_error, "field 'autoError'", AutoLinearLayout.class);
    target.errorItem = Utils.findRequiredViewAsType(source, R.id.bdc_error_item, "field 'errorItem'", RelativeLayout.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.routing_error_msg, "field 'errorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoney2Fragment target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; indexBean, taskUrl and the fragment's other state
    // are left as they are.
    target.webLayout = null;
    target.newslist = null;
    target.news_list_item = null;
    target.news_bar = null;
    target.errorButton = null;
    target.autoError = null;
    target.errorItem = null;
    target.errorMsg = null;
  }
}
