/*
 * Looks up every view that RoutingManagementFragment needs under a given root view, stores each in
 * the fragment's fields, and wires eight clickable views to the fragment's single
 * onViewClicked(View) handler. The constructor does all lookups at once and stops at the first id
 * that is missing from the layout or has the wrong type. Views that carry a click listener are
 * also kept in private fields here, so unbind can later detach those listeners. unbind must run at
 * most once, after the constructor; it clears the fragment's view fields and this object's
 * references.
 */
package norrarel.xiaoyu.router.uifor2version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class RoutingManagementFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks bindings that were
   * already released.
   */
  private RoutingManagementFragment target;

  /**
   * Each of these eight view fields exists so unbind can reach the clicked view again; where the
   * fragment has a matching field, both hold the same object.
   */
  private View viewAllRoutingChange;

  private View viewRoutingLoadmore;

  private View viewRoutingShopItem;

  private View viewImgUpTop;

  private View viewRoutingMoremanagement;

  private View viewRoutingAddequipment;

  private View viewRoutingErrorButton;

  private View viewImgBack;

  /**
   * Runs on the UI thread. source must be the fragment's inflated root, since each lookup searches
   * its subtree by id; the quoted description string only feeds the exception message thrown when
   * a required view is absent or of another type.
   */
  @UiThread
  public RoutingManagementFragment_ViewBinding(final RoutingManagementFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvUpSpeed = Utils.findRequiredViewAsType(source, R.id.tv_up_speed, "field 'tvUpSpeed'", TextView.class);
    target.tvUpUnit = Utils.findRequiredViewAsType(source, R.id.tv_up_unit, "field 'tvUpUnit'", TextView.class);
    target.allRoutingUp = Utils.findRequiredViewAsType(source, R.id.all_routing_up, "field 'allRoutingUp'", AutoLinearLayout.class);
    target.routingName = Utils.findRequiredViewAsType(source, R.id.routing_name, "field 'routingName'", TextView.class);
    target.routingNoequipment = Utils.findRequiredViewAsType(source, R.id.routing_noequipment, "field 'routingNoequipment'", TextView.class);
    // Views that are both fields and click targets are found once as plain Views and then cast, so
    // the same object gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.all_routing_change, "field 'allRoutingChange' and method 'onViewClicked'");
    target.allRoutingChange = Utils.castView(view, R.id.all_routing_change, "field 'allRoutingChange'", AutoLinearLayout.class);
    viewAllRoutingChange = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled; every clickable view forwards to the same onViewClicked, so the fragment has to
    // tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'tvCurSpeed'", TextView.class);
    target.tvCurUnit = Utils.findRequiredViewAsType(source, R.id.tv_cur_unit, "field 'tvCurUnit'", TextView.class);
    target.allRoutingDownload = Utils.findRequiredViewAsType(source, R.id.all_routing_download, "field 'allRoutingDownload'", AutoLinearLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.routing_loadmore, "field 'routingLoadmore' and method 'onViewClicked'");
    target.routingLoadmore = Utils.castView(view, R.id.routing_loadmore, "field 'routingLoadmore'", AutoRelativeLayout.class);
    viewRoutingLoadmore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.routingShopTitle = Utils.findRequiredViewAsType(source, R.id.routing_shop_title, "field 'routingShopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.routing_shop_item, "field 'routingShopItem' and method 'onViewClicked'");
    target.routingShopItem = Utils.castView(view, R.id.routing_shop_item, "field 'routingShopItem'", AutoLinearLayout.class);
    viewRoutingShopItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.routingWifiIcon = Utils.findRequiredViewAsType(source, R.id.routing_wifi_icon, "field 'routingWifiIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_upTop, "field 'imgUpTop' and method 'onViewClicked'");
    target.imgUpTop = Utils.castView(view, R.id.img_upTop, "field 'imgUpTop'", ImageView.class);
    viewImgUpTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.routingErrorMsg = Utils.findRequiredViewAsType(source, R.id.routing_error_msg, "field 'routingErrorMsg'", TextView.class);
    target.routingErrorRef = Utils.findRequiredViewAsType(source, R.id.routing_error_ref, "field 'routingErrorRef'", TextView.class);
    target.routingErrorAdd = Utils.findRequiredViewAsType(source, R.id.routing_error_add, "field 'routingErrorAdd'", TextView.class);
    target.allRoutingError = Utils.findRequiredViewAsType(source, R.id.all_routing_error, "field 'allRoutingError'", AutoLinearLayout.class);
    // From here on the views are bound to the click handler only: the fragment has no field for
    // them, so this class's private field is the one reference kept.
    view = Utils.findRequiredView(source, R.id.routing_moremanagement, "method 'onViewClicked'");
    viewRoutingMoremanagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.routing_addequipment, "method 'onViewClicked'");
    viewRoutingAddequipment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.routing_error_button, "method 'onViewClicked'");
    viewRoutingErrorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Marked CallSuper so a subclass overriding unbind still runs this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoutingManagementFragment target = this.target;
    // Reading target into a local and nulling the field before clearing makes a second call fail
    // here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor set; a field added to the constructor needs a
    // matching line here, or the fragment keeps holding that view after unbinding.
    target.tvUpSpeed = null;
    target.tvUpUnit = null;
    target.allRoutingUp = null;
    target.routingName = null;
    target.routingNoequipment = null;
    target.allRoutingChange = null;
    target.tvCurSpeed = null;
    target.tvCurUnit = null;
    target.allRoutingDownload = null;
    target.recycleview = null;
    target.tvError = null;
    target.swiprefresh = null;
    target.routingLoadmore = null;
    target.routingShopTitle = null;
    target.routingShopItem = null;
    target.routingWifiIcon = null;
    target.imgUpTop = null;
    target.routingErrorMsg = null;
    target.routingErrorRef = null;
    target.routingErrorAdd = null;
    target.allRoutingError = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captured the target and would otherwise keep the fragment reachable from its view.
    viewAllRoutingChange.setOnClickListener(null);
    viewAllRoutingChange = null;
    viewRoutingLoadmore.setOnClickListener(null);
    viewRoutingLoadmore = null;
    viewRoutingShopItem.setOnClickListener(null);
    viewRoutingShopItem = null;
    viewImgUpTop.setOnClickListener(null);
    viewImgUpTop = null;
    viewRoutingMoremanagement.setOnClickListener(null);
    viewRoutingMoremanagement = null;
    viewRoutingAddequipment.setOnClickListener(null);
    viewRoutingAddequipment = null;
    viewRoutingErrorButton.setOnClickListener(null);
    viewRoutingErrorButton = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
