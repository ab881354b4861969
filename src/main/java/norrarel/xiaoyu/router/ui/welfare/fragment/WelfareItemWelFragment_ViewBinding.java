/*
 * Binds the four view fields of WelfareItemWelFragment to views found by id under the given layout
 * root, and sets them back to null on unbind.
 */
package norrarel.xiaoyu.router.ui.welfare.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class WelfareItemWelFragment_ViewBinding implements Unbinder {
  private WelfareItemWelFragment target;

  @UiThread
  public WelfareItemWelFragment_ViewBinding(WelfareItemWelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong
    // type.
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    target.backtop = Utils.findRequiredViewAsType(source, R.id.backtop, "field 'backtop'", ImageView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.ll_nonews = Utils.findRequiredViewAsType(source, R.id.ll_nonews, "field 'll_nonews'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareItemWelFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, which is why the fragment checks ll_nonews and backtop for
    // null.
    target.review = null;
    target.backtop = null;
    target.swiprefresh = null;
    target.ll_nonews = null;
  }
}
