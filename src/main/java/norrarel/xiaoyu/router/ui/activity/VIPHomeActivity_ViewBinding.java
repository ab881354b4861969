/*
 * Looks up VIPHomeActivity's views under a given root view, stores them in the activity's fields,
 * and sends clicks on four of them to target.onViewClicked. The constructor does every lookup
 * through Utils, which throws if an id is missing or the view has the wrong type. The four
 * clickable views are also kept in this object so that unbind can remove their listeners. unbind
 * first clears target, so only the first call succeeds and any later call throws
 * IllegalStateException.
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

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;

public class VIPHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value marks the bindings as cleared, and unbind's guard checks
   * for that.
   */
  private VIPHomeActivity target;

  /**
   * Kept here as well as in target.lvBack because unbind nulls target's fields before it removes
   * the listeners and still needs the view.
   */
  private View viewLvBack;

  private View viewLvBuyN;

  private View viewLvActivatenewdevice;

  private View viewTvBindingrules;

  @UiThread
  public VIPHomeActivity_ViewBinding(final VIPHomeActivity target, View source) {
    this.target = target;

    View view;
    // The plain View lookup comes before the cast because the same view also gets a listener; the
    // description names both the field and the method, so a failed lookup reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    viewLvBack = view;
    // All four listeners call the same target.onViewClicked, so that method must tell the views
    // apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not stored here, since
    // unbind has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.allItemL = Utils.findRequiredViewAsType(source, R.id.all_item_l, "field 'allItemL'", AutoLinearLayout.class);
    target.tvCountmold = Utils.findRequiredViewAsType(source, R.id.tv_countmold, "field 'tvCountmold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_buyN, "field 'lvBuyN' and method 'onViewClicked'");
    target.lvBuyN = Utils.castView(view, R.id.lv_buyN, "field 'lvBuyN'", AutoLinearLayout.class);
    viewLvBuyN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_activatenewdevice, "field 'lvActivatenewdevice' and method 'onViewClicked'");
    target.lvActivatenewdevice = Utils.castView(view, R.id.lv_activatenewdevice, "field 'lvActivatenewdevice'", AutoLinearLayout.class);
    viewLvActivatenewdevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.allBottomItem = Utils.findRequiredViewAsType(source, R.id.all_bottom_item, "field 'allBottomItem'", AutoLinearLayout.class);
    // The gallery pager and its indicator are only bound here; any linking of the two happens in
    // the activity.
    target.rvgallery = Utils.findRequiredViewAsType(source, R.id.rvgallery, "field 'rvgallery'", BannerViewPager.class);
    target.llStatusNavigator = Utils.findRequiredViewAsType(source, R.id.ll_status_navigator, "field 'llStatusNavigator'", ZoomIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_bindingrules, "field 'tvBindingrules' and method 'onViewClicked'");
    target.tvBindingrules = Utils.castView(view, R.id.tv_bindingrules, "field 'tvBindingrules'", TextView.class);
    viewTvBindingrules = view;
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
    // Copied to a local before the field is cleared so the lines below can still null out target's
    // fields.
    VIPHomeActivity target = this.target;
    // A second unbind, or one after the target is gone, fails here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.profileImage = null;
    target.tvCount = null;
    target.allItemL = null;
    target.tvCountmold = null;
    target.lvBuyN = null;
    target.lvActivatenewdevice = null;
    target.allBottomItem = null;
    target.rvgallery = null;
    target.llStatusNavigator = null;
    target.tvBindingrules = null;

    // These four fields are all non-null at this point because the constructor assigns each one,
    // and clearing them lets the views and listeners be released with the activity.
    viewLvBack.setOnClickListener(null);
    viewLvBack = null;
    viewLvBuyN.setOnClickListener(null);
    viewLvBuyN = null;
    viewLvActivatenewdevice.setOnClickListener(null);
    viewLvActivatenewdevice = null;
    viewTvBindingrules.setOnClickListener(null);
    viewTvBindingrules = null;
  }
}
