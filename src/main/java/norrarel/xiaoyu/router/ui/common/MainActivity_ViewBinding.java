/*
 * Binds MainActivity's view fields to views found under a root view, and clears them all again in
 * unbind. The constructor looks up each view by layout id and assigns it straight to the activity,
 * so each field must be visible from this package and each id must exist in the inflated layout.
 * unbind may run once per binding: it drops the target first and then nulls each field, so
 * activity code that runs afterwards sees null rather than old views.
 */
package norrarel.xiaoyu.router.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hdhz.hezisdk.views.HzSDKBannerView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.CustomScrollViewPager;
import norrarel.xiaoyu.router.common.widget.GifView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the binding as spent.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The string argument only labels the field in the error; the lookup fails if the id is absent
    // under source or the view is not a CustomScrollViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomScrollViewPager.class);
    target.recwTab = Utils.findRequiredViewAsType(source, R.id.recw_tab, "field 'recwTab'", RecyclerView.class);
    target.getmoney = Utils.findRequiredViewAsType(source, R.id.getmoney, "field 'getmoney'", ImageView.class);
    target.fristnews = Utils.findRequiredViewAsType(source, R.id.fristnews, "field 'fristnews'", ImageView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", ImageView.class);
    // GifView is a widget from this app; like the platform widgets, it only needs its id and class
    // to match the layout.
    target.signgif = Utils.findRequiredViewAsType(source, R.id.signgif, "field 'signgif'", GifView.class);
    target.downtime = Utils.findRequiredViewAsType(source, R.id.downtime, "field 'downtime'", TextView.class);
    target.rl_common_signtitle = Utils.findRequiredViewAsType(source, R.id.rl_common_signtitle, "field 'rl_common_signtitle'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // Uses the untyped lookup, so this field accepts any View under R.id.view without a class
    // check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.newfriend = Utils.findRequiredViewAsType(source, R.id.newfriend, "field 'newfriend'", ImageView.class);
    target.oldguide = Utils.findRequiredViewAsType(source, R.id.oldguide, "field 'oldguide'", RelativeLayout.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.toasttip = Utils.findRequiredViewAsType(source, R.id.toasttip, "field 'toasttip'", TextView.class);
    target.toastget = Utils.findRequiredViewAsType(source, R.id.toastget, "field 'toastget'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    target.noticetitle = Utils.findRequiredViewAsType(source, R.id.noticetitle, "field 'noticetitle'", TextView.class);
    target.noticecontent = Utils.findRequiredViewAsType(source, R.id.noticecontent, "field 'noticecontent'", TextView.class);
    target.noticeicon = Utils.findRequiredViewAsType(source, R.id.noticeicon, "field 'noticeicon'", ImageView.class);
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", LinearLayout.class);
    // The banner widget comes from the HzSDK library and is bound the same way, by id and class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HzSDKBannerView.class);
    target.hdclose = Utils.findRequiredViewAsType(source, R.id.hdclose, "field 'hdclose'", ImageView.class);
    target.llHd = Utils.findRequiredViewAsType(source, R.id.ll_hd, "field 'llHd'", LinearLayout.class);
    // The field and id names differ: adContainer is filled from R.id.splash_container, so the
    // layout must keep that id for this lookup to succeed.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared through it after the member is reset.
    MainActivity target = this.target;
    // A second call lands here because the first call set the member to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any activity code that runs
    // after unbind must cope with these fields being null.
    target.viewpager = null;
    target.recwTab = null;
    target.getmoney = null;
    target.fristnews = null;
    target.sign = null;
    target.signgif = null;
    target.downtime = null;
    target.rl_common_signtitle = null;
    target.rl_bottom = null;
    target.view = null;
    target.rlSign = null;
    target.title = null;
    target.money = null;
    target.llMoney = null;
    target.newfriend = null;
    target.oldguide = null;
    target.skip = null;
    target.ll_toast = null;
    target.toasttip = null;
    target.toastget = null;
    target.close = null;
    target.ll_notice = null;
    target.noticetitle = null;
    target.noticecontent = null;
    target.noticeicon = null;
    target.keywords = null;
    target.llSearch = null;
    target.left = null;
    target.right = null;
    target.checkbox = null;
    target.banner = null;
    target.hdclose = null;
    target.llHd = null;
    target.adContainer = null;
  }
}
