/*
 * Attaches the fragment's refresh layout, list and empty-state view from its inflated layout by
 * id. unbind sets them back to null, which is the case the fragment's null checks on swiprefresh
 * and ll_nonews guard against.
 */
package norrarel.xiaoyu.router.ui.myzone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class FocusItemFragment_ViewBinding implements Unbinder {
  private FocusItemFragment target;

  @UiThread
  public FocusItemFragment_ViewBinding(FocusItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ll_nonews = Utils.findRequiredViewAsType(source, R.id.ll_nonews, "field 'll_nonews'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusItemFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiprefresh = null;
    target.recyclerView = null;
    target.ll_nonews = null;
  }
}
