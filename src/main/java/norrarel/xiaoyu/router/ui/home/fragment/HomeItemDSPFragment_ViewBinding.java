/*
 * Binds HomeItemDSPFragment's seven view fields to views in its inflated layout by id, and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws when
 * an id is absent from the layout or the view has a different class, so the layout must contain
 * all seven ids. After unbind, which may be called only once, the fragment's fields are null.
 */
package norrarel.xiaoyu.router.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.NewsListRecyclerView;

public class HomeItemDSPFragment_ViewBinding implements Unbinder {
  private HomeItemDSPFragment target;

  @UiThread
  public HomeItemDSPFragment_ViewBinding(HomeItemDSPFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when this view is missing.
    target.gifview = Utils.findRequiredViewAsType(source, R.id.gifview, "field 'gifview'", GifView.class);
    target.backtop = Utils.findRequiredViewAsType(source, R.id.backtop, "field 'backtop'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llToast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'llToast'", LinearLayout.class);
    target.ll_nonews = Utils.findRequiredViewAsType(source, R.id.ll_nonews, "field 'll_nonews'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", NewsListRecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemDSPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.gifview = null;
    target.backtop = null;
    target.tvError = null;
    target.llToast = null;
    target.ll_nonews = null;
    target.recyclerview = null;
    target.swiprefresh = null;
  }
}
