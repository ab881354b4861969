/*
 * Ties the activity's view fields to the views in its layout and sends clicks on the back button
 * and on all six menu rows to onViewClicked. The constructor finds each view by id, fills the
 * activity's fields and wraps every clickable view in a debouncing listener. Each clickable view
 * is also kept in this object, so unbind can remove the listeners after clearing the activity's
 * fields. unbind may run only once, and a second call throws.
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

import norrarel.xiaoyu.router.R;

public class MoreManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeat unbind throw.
   */
  private MoreManagementActivity target;

  private View lvBackView;
  /**
   * One reference per clickable row; unbind needs them to detach listeners once the activity's own
   * fields are null.
   */
  private View restartView;
  private View wifiView;
  private View internetView;
  private View firmwareView;
  private View resetView;
  private View moreView;

  @UiThread
  public MoreManagementActivity_ViewBinding(MoreManagementActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreManagementActivity_ViewBinding(final MoreManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no such id; castView
    // then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    // The debouncing wrapper drops a repeated click that arrives before the previous one is
    // handled, so a double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is looked up with its type but gets no listener, because it is not clickable.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sz_restartrouting, "field 'llSzRestartrouting' and method 'onViewClicked'");
    target.llSzRestartrouting = Utils.castView(view, R.id.ll_sz_restartrouting, "field 'llSzRestartrouting'", LinearLayout.class);
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_wifiset, "field 'llSzWifiset' and method 'onViewClicked'");
    target.llSzWifiset = Utils.castView(view, R.id.ll_sz_wifiset, "field 'llSzWifiset'", LinearLayout.class);
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_internetsettings, "field 'llSzInternetsettings' and method 'onViewClicked'");
    target.llSzInternetsettings = Utils.castView(view, R.id.ll_sz_internetsettings, "field 'llSzInternetsettings'", LinearLayout.class);
    internetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_firmwareupdates, "field 'llSzFirmwareupdates' and method 'onViewClicked'");
    target.llSzFirmwareupdates = Utils.castView(view, R.id.ll_sz_firmwareupdates, "field 'llSzFirmwareupdates'", LinearLayout.class);
    firmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_resetsettings, "field 'llSzResetsettings' and method 'onViewClicked'");
    target.llSzResetsettings = Utils.castView(view, R.id.ll_sz_resetsettings, "field 'llSzResetsettings'", LinearLayout.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_more, "field 'llSzMore' and method 'onViewClicked'");
    target.llSzMore = Utils.castView(view, R.id.ll_sz_more, "field 'llSzMore'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreManagementActivity target = this.target;
    // Called twice, unbind throws rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.llSzRestartrouting = null;
    target.llSzWifiset = null;
    target.llSzInternetsettings = null;
    target.llSzFirmwareupdates = null;
    target.llSzResetsettings = null;
    target.llSzMore = null;

    // Clears each of the seven listeners so the rows no longer keep a reference to the activity
    // after it is gone.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
    internetView.setOnClickListener(null);
    internetView = null;
    firmwareView.setOnClickListener(null);
    firmwareView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
