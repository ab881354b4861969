/*
 * Binds four views from the layout to MakeMoneyFragment's fields and clears them again. The
 * constructor looks up each view by id in source and checks its type, throwing if a view is
 * missing or has another type. unbind nulls the fields so the fragment keeps no views once its
 * layout is gone.
 */
package norrarel.xiaoyu.router.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class MakeMoneyFragment_ViewBinding implements Unbinder {
  private MakeMoneyFragment target;

  @UiThread
  public MakeMoneyFragment_ViewBinding(MakeMoneyFragment target, View source) {
    this.target = target;

    target.toaster = Utils.findRequiredViewAsType(source, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'webLayout'", MyWebView.class);
    target.noDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'noDate'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toaster = null;
    target.webLayout = null;
    target.noDate = null;
    target.swipeRefreshLayout = null;
  }
}
