/*
 * Binds the views of the redeem screen to fields of a RedeemNowActivity and sends clicks on the
 * back view and the three redemption entries to its onViewClicked method. The constructor looks up
 * each view under a root view, which is the window's decor view by default, and casts it to the
 * field's type. It attaches debouncing listeners to the four clickable views and keeps its own
 * reference to each. unbind clears all the fields and those listeners, and it may be called only
 * once.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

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

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.ListFunctionItem;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.utils.marquee.MarqueeView;

public class RedeemNowActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which marks the binding as cleared.
   */
  private RedeemNowActivity target;

  /**
   * Kept so unbind can detach the click listeners without reading the activity's fields, which it
   * has already cleared by then.
   */
  private View viewLvBack;

  private View viewLfiShop;

  private View viewLfiWx;

  private View viewLfiZfb;

  @UiThread
  public RedeemNowActivity_ViewBinding(RedeemNowActivity target) {
    // Using the decor view means the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemNowActivity_ViewBinding(final RedeemNowActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // class, so the layout and the fields must stay in step.
    target.webTrend = Utils.findRequiredViewAsType(source, R.id.web_trend, "field 'webTrend'", MyWebView.class);
    target.webRule = Utils.findRequiredViewAsType(source, R.id.web_rule, "field 'webRule'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.lfi_shop, "field 'lfiShop' and method 'onViewClicked'");
    target.lfiShop = Utils.castView(view, R.id.lfi_shop, "field 'lfiShop'", ListFunctionItem.class);
    viewLfiShop = view;
    // Debouncing ignores clicks that arrive before the main thread has handled the previous one,
    // so a double tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfi_zfb, "field 'lfiZfb' and method 'onViewClicked'");
    target.lfiZfb = Utils.castView(view, R.id.lfi_zfb, "field 'lfiZfb'", ListFunctionItem.class);
    viewLfiZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfi_wx, "field 'lfiWx' and method 'onViewClicked'");
    target.lfiWx = Utils.castView(view, R.id.lfi_wx, "field 'lfiWx'", ListFunctionItem.class);
    viewLfiWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRateofexchange = Utils.findRequiredViewAsType(source, R.id.tv_rateofexchange, "field 'tvRateofexchange'", TextView.class);
    target.tvMyassets = Utils.findRequiredViewAsType(source, R.id.tv_myassets, "field 'tvMyassets'", TextView.class);
    target.idScrollview = Utils.findRequiredViewAsType(source, R.id.id_scrollview, "field 'idScrollview'", ObservableScrollView.class);
    target.barItem = Utils.findRequiredViewAsType(source, R.id.ll_bar_item, "field 'barItem'", AutoLinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    viewLvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.lv_back_img, "field 'backImg'", ImageView.class);
    // viewBg is bound as a plain View, so no cast is applied.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemNowActivity target = this.target;
    // A second call fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.webTrend = null;
    target.webRule = null;
    target.lfiShop = null;
    target.lfiZfb = null;
    target.lfiWx = null;
    target.tvRateofexchange = null;
    target.tvMyassets = null;
    target.idScrollview = null;
    target.barItem = null;
    target.rlTitle = null;
    target.lvBack = null;
    target.tvTitle = null;
    target.backImg = null;
    target.viewBg = null;
    target.marqueeView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity as
    // its target.
    viewLfiShop.setOnClickListener(null);
    viewLfiShop = null;
    viewLfiZfb.setOnClickListener(null);
    viewLfiZfb = null;
    viewLfiWx.setOnClickListener(null);
    viewLfiWx = null;
    viewLvBack.setOnClickListener(null);
    viewLvBack = null;
  }
}
