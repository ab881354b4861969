/*
 * Binds the RouterManagerFragment layout's views to the fragment's fields and routes clicks on
 * eleven of them to the fragment's single onClick method. The constructor looks up every view by
 * id in source and casts it to the field's type. For each clickable view it installs a debounced
 * listener and keeps the view in a field of its own. unbind reverses this: it nulls every fragment
 * field, then uses the kept views to remove their listeners, and it may run only once per binding.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MySwipeRefreshLayout;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;

public class RouterManagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RouterManagerFragment target;

  /**
   * Each field ending in View holds one clickable view apart from the fragment's own field. unbind
   * nulls the fragment's fields before it removes listeners, so it needs these references to reach
   * the views.
   */
  private View tvRefreshView;

  private View lvMakemoneyView;

  private View llDevicemanagementView;

  private View lvMoremanagerView;

  private View rlMakemoneyDynamicView;

  private View tvBindView;

  private View llSwitchingdeviceView;

  private View tvAddnewView;

  private View tvShareanapprenticeView;

  private View swipeRefreshLayoutView;

  private View messageItemView;

  /**
   * source must be the inflated fragment layout; an id missing from it, or a view with an
   * unexpected type, throws an IllegalStateException naming the field, so a wrong layout fails at
   * bind time.
   */
  @UiThread
  public RouterManagerFragment_ViewBinding(final RouterManagerFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found as a plain View, cast for the fragment
    // field, kept for unbind, and then given its listener.
    View view;
    target.tvEquipment = Utils.findRequiredViewAsType(source, R.id.tv_equipment, "field 'tvEquipment'", TextView.class);
    // The description names both the field and onClick, so a missing view's error message points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the view's queue runs, so a quick double tap calls onClick once. onClick receives
    // the tapped view and has to tell the eleven sources apart from it, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same find, cast, keep and listen sequence as above; every clickable view below shares the
    // one onClick.
    view = Utils.findRequiredView(source, R.id.lv_makemoney, "field 'lvMakemoney' and method 'onClick'");
    target.lvMakemoney = Utils.castView(view, R.id.lv_makemoney, "field 'lvMakemoney'", LinearLayout.class);
    lvMakemoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id differs from the field name; the description string follows the field, so
    // errors name llDevicemanagement.
    view = Utils.findRequiredView(source, R.id.ll_sz_devicemanagement, "field 'llDevicemanagement' and method 'onClick'");
    target.llDevicemanagement = Utils.castView(view, R.id.ll_sz_devicemanagement, "field 'llDevicemanagement'", LinearLayout.class);
    llDevicemanagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_moremanager, "field 'lvMoremanager' and method 'onClick'");
    target.lvMoremanager = Utils.castView(view, R.id.lv_moremanager, "field 'lvMoremanager'", LinearLayout.class);
    lvMoremanagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call and need no kept reference,
    // since unbind only nulls their fields.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_makemoney_dynamic, "field 'rlMakemoneyDynamic' and method 'onClick'");
    target.rlMakemoneyDynamic = Utils.castView(view, R.id.rl_makemoney_dynamic, "field 'rlMakemoneyDynamic'", RelativeLayout.class);
    rlMakemoneyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNoequipment = Utils.findRequiredViewAsType(source, R.id.rl_noequipment, "field 'rlNoequipment'", RelativeLayout.class);
    target.imgLyq = Utils.findRequiredViewAsType(source, R.id.img_lyq, "field 'imgLyq'", ImageView.class);
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBindingdevice = Utils.findRequiredViewAsType(source, R.id.rl_bindingdevice, "field 'rlBindingdevice'", RelativeLayout.class);
    target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tvCurrentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_switchingdevice, "field 'llSwitchingdevice' and method 'onClick'");
    target.llSwitchingdevice = Utils.castView(view, R.id.ll_switchingdevice, "field 'llSwitchingdevice'", LinearLayout.class);
    llSwitchingdeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addnew, "field 'tvAddnew' and method 'onClick'");
    target.tvAddnew = Utils.castView(view, R.id.tv_addnew, "field 'tvAddnew'", TextView.class);
    tvAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAdddevice = Utils.findRequiredViewAsType(source, R.id.ll_adddevice, "field 'llAdddevice'", LinearLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    // The banner is bound like any other view; this class only assigns it, and its pages are left
    // to the fragment.
    target.routermanagerBanner = Utils.findRequiredViewAsType(source, R.id.routermanager_banner, "field 'routermanagerBanner'", ConvenientBanner.class);
    // banner_ads comes from its own id, routermanager_banner_ads, not from the banner above.
    target.banner_ads = Utils.findRequiredViewAsType(source, R.id.routermanager_banner_ads, "field 'banner_ads'", ImageView.class);
    target.tvThenumshoutu = Utils.findRequiredViewAsType(source, R.id.tv_thenumshoutu, "field 'tvThenumshoutu'", TextView.class);
    target.tvContributiontoday = Utils.findRequiredViewAsType(source, R.id.tv_contributiontoday, "field 'tvContributiontoday'", TextView.class);
    target.tvShowdata = Utils.findRequiredViewAsType(source, R.id.tv_showdata, "field 'tvShowdata'", TextView.class);
    target.tvShowdata2 = Utils.findRequiredViewAsType(source, R.id.tv_showdata2, "field 'tvShowdata2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ashareanapprentice, "field 'tvShareanapprentice' and method 'onClick'");
    target.tvShareanapprentice = Utils.castView(view, R.id.tv_ashareanapprentice, "field 'tvShareanapprentice'", TextView.class);
    tvShareanapprenticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNotOnLine = Utils.findRequiredViewAsType(source, R.id.tv_notonline, "field 'tvNotOnLine'", TextView.class);
    target.llOnlineItem = Utils.findRequiredViewAsType(source, R.id.ll_online_item, "field 'llOnlineItem'", LinearLayout.class);
    // vRed is bound without a cast, so no type check happens and any kind of view in the layout is
    // accepted.
    target.vRed = Utils.findRequiredView(source, R.id.v_red, "field 'vRed'");
    target.tvUpSpeed = Utils.findRequiredViewAsType(source, R.id.tv_up_speed, "field 'tvUpSpeed'", TextView.class);
    target.tvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'tvCurSpeed'", TextView.class);
    // Besides being bound as a MySwipeRefreshLayout, the refresh layout itself gets a click
    // listener that reaches onClick.
    view = Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout' and method 'onClick'");
    target.swipeRefreshLayout = Utils.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    swipeRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idScrollview = Utils.findRequiredViewAsType(source, R.id.id_scrollview, "field 'idScrollview'", ObservableScrollView.class);
    target.llBigTitle = Utils.findRequiredViewAsType(source, R.id.ll_big_title, "field 'llBigTitle'", LinearLayout.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.ll_list_item, "field 'listItem'", LinearLayout.class);
    // Field names need not match ids: rlTitle is filled from ll_small_title, and listItem above
    // from ll_list_item.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.ll_small_title, "field 'rlTitle'", RelativeLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvUpUnit = Utils.findRequiredViewAsType(source, R.id.tv_up_unit, "field 'tvUpUnit'", TextView.class);
    target.tvCurUnit = Utils.findRequiredViewAsType(source, R.id.tv_cur_unit, "field 'tvCurUnit'", TextView.class);
    // The view with this id must be a RelativeLayout, or castView throws.
    view = Utils.findRequiredView(source, R.id.img_message_item, "field 'messageItem' and method 'onClick'");
    target.messageItem = Utils.castView(view, R.id.img_message_item, "field 'messageItem'", RelativeLayout.class);
    messageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pointMessage, like vRed and empty_item, is bound as a plain View with no type check.
    target.pointMessage = Utils.findRequiredView(source, R.id.view_point_message, "field 'pointMessage'");
    target.banner_image1 = Utils.findRequiredViewAsType(source, R.id.banner_image1, "field 'banner_image1'", ImageView.class);
    target.banner_image2 = Utils.findRequiredViewAsType(source, R.id.banner_image2, "field 'banner_image2'", ImageView.class);
    target.banner_image3 = Utils.findRequiredViewAsType(source, R.id.banner_image3, "field 'banner_image3'", ImageView.class);
    target.banner_image4 = Utils.findRequiredViewAsType(source, R.id.banner_image4, "field 'banner_image4'", ImageView.class);
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", LinearLayout.class);
    target.banner_item = Utils.findRequiredViewAsType(source, R.id.banner_item, "field 'banner_item'", RelativeLayout.class);
    target.makemoney_item = Utils.findRequiredViewAsType(source, R.id.makemoney_item, "field 'makemoney_item'", LinearLayout.class);
    target.llAdvItem = Utils.findRequiredViewAsType(source, R.id.ll_adv_item, "field 'llAdvItem'", LinearLayout.class);
    target.empty_item = Utils.findRequiredView(source, R.id.empty_item, "field 'empty_item'");
  }

  /**
   * Clears the fragment's references to its views and removes every listener the constructor
   * installed; call it once, when the fragment's view is going away.
   */
  @Override
  @CallSuper
  public void unbind() {
    RouterManagerFragment target = this.target;
    // Nulling target right after the check makes any later unbind throw here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; the kept View references below still reach the
    // clickable views after this.
    target.tvEquipment = null;
    target.tvRefresh = null;
    target.lvMakemoney = null;
    target.llDevicemanagement = null;
    target.lvMoremanager = null;
    target.imgLogo = null;
    target.rlMakemoneyDynamic = null;
    target.rlNoequipment = null;
    target.imgLyq = null;
    target.tvBindName = null;
    target.tvBind = null;
    target.rlBindingdevice = null;
    target.tvCurrentName = null;
    target.llSwitchingdevice = null;
    target.tvAddnew = null;
    target.llAdddevice = null;
    target.imgRight = null;
    target.routermanagerBanner = null;
    target.banner_ads = null;
    target.tvThenumshoutu = null;
    target.tvContributiontoday = null;
    target.tvShowdata = null;
    target.tvShowdata2 = null;
    target.tvShareanapprentice = null;
    target.tvNotOnLine = null;
    target.llOnlineItem = null;
    target.vRed = null;
    target.tvUpSpeed = null;
    target.tvCurSpeed = null;
    target.swipeRefreshLayout = null;
    target.idScrollview = null;
    target.llBigTitle = null;
    target.listItem = null;
    target.rlTitle = null;
    target.recycleview = null;
    target.tvUpUnit = null;
    target.tvCurUnit = null;
    target.messageItem = null;
    target.pointMessage = null;
    target.banner_image1 = null;
    target.banner_image2 = null;
    target.banner_image3 = null;
    target.banner_image4 = null;
    target.rlNoDate = null;
    target.banner_item = null;
    target.makemoney_item = null;
    target.llAdvItem = null;
    target.empty_item = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds the
    // fragment as target, so the views no longer keep the fragment reachable.
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    lvMakemoneyView.setOnClickListener(null);
    lvMakemoneyView = null;
    llDevicemanagementView.setOnClickListener(null);
    llDevicemanagementView = null;
    lvMoremanagerView.setOnClickListener(null);
    lvMoremanagerView = null;
    rlMakemoneyDynamicView.setOnClickListener(null);
    rlMakemoneyDynamicView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    llSwitchingdeviceView.setOnClickListener(null);
    llSwitchingdeviceView = null;
    tvAddnewView.setOnClickListener(null);
    tvAddnewView = null;
    tvShareanapprenticeView.setOnClickListener(null);
    tvShareanapprenticeView = null;
    swipeRefreshLayoutView.setOnClickListener(null);
    swipeRefreshLayoutView = null;
    // With the last kept view released, the binding holds no references to views or to the
    // fragment.
    messageItemView.setOnClickListener(null);
    messageItemView = null;
  }
}
