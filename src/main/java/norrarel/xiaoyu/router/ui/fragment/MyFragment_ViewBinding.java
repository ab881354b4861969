/*
 * Connects MyFragment's layout to its fields and click handling. The constructor looks up each
 * required view in the source hierarchy and stores it on the fragment. For seven clickable views
 * it also attaches a debouncing listener that forwards the clicked view to
 * target.onViewClicked(View). Those seven views are kept here so that unbind() can detach their
 * listeners. unbind() may run only once; afterwards the fragment's bound view fields are null.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.utils.marquee.MarqueeView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected and rejected.
   */
  private MyFragment target;

  /**
   * Views that carry a click listener, kept only so unbind() can remove it; arl_sign_item and
   * message_item are held here but have no matching field on the fragment.
   */
  private View viewProfileImage;

  private View viewName;

  private View viewAvailableBalance;

  private View viewWhthdraw;

  private View viewAds;

  private View viewSignItem;

  private View viewMessageItem;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click source, so each such view is looked up
    // once, cast to its field type, then given its listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent from source, so every view bound here must exist in the layout.
    target.llMybg = Utils.findRequiredView(source, R.id.ll_mybg, "field 'llMybg'");
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", AppCompatImageView.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_CountDownTime, "field 'tvCountDownTime'", AppCompatTextView.class);
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    // castView throws if the found view is not a CircleImageView, so the layout type and the field
    // type must agree.
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    viewProfileImage = view;
    // All seven listeners call the same onViewClicked(View), so the fragment must tell them apart
    // by the clicked view's id; the debouncing base class ignores further clicks on any debounced
    // view until its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_availableBalance, "field 'tvAvailableBalance' and method 'onViewClicked'");
    target.tvAvailableBalance = Utils.castView(view, R.id.tv_availableBalance, "field 'tvAvailableBalance'", AppCompatTextView.class);
    viewAvailableBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_whthdraw, "field 'tvWhthdraw' and method 'onViewClicked'");
    target.tvWhthdraw = Utils.castView(view, R.id.tv_whthdraw, "field 'tvWhthdraw'", AppCompatTextView.class);
    viewWhthdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.img_ads, "field 'imgAds' and method 'onViewClicked'");
    target.imgAds = Utils.castView(view, R.id.img_ads, "field 'imgAds'", AppCompatImageView.class);
    viewAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class) ;
    
    target.arlBar = Utils.findRequiredViewAsType(source, R.id.arl_bar, "field 'arlBar'", AutoRelativeLayout.class) ;
    
    // These last two views are click targets only: the description lists just the method, and
    // nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.arl_sign_item, "method 'onViewClicked'");
    viewSignItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_item, "method 'onViewClicked'");
    viewMessageItem = view;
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
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references into the layout lets the old view hierarchy be collected
    // while the fragment object itself lives on.
    target.llMybg = null;
    target.imgSign = null;
    target.tvCountDownTime = null;
    target.redPoint = null;
    target.profileImage = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvAvailableBalance = null;
    target.tvTotalMoney = null;
    target.tvWhthdraw = null;
    target.marqueeView = null;
    target.imgAds = null;
    target.recyclerView = null;
    target.arlBar = null;

    // Each listener is removed before its reference is dropped; this relies on the constructor
    // having assigned all seven views.
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewAvailableBalance.setOnClickListener(null);
    viewAvailableBalance = null;
    viewWhthdraw.setOnClickListener(null);
    viewWhthdraw = null;
    viewAds.setOnClickListener(null);
    viewAds = null;
    viewSignItem.setOnClickListener(null);
    viewSignItem = null;
    viewMessageItem.setOnClickListener(null);
    viewMessageItem = null;
  }
}
