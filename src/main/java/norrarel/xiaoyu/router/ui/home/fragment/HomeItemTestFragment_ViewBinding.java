/*
 * Butter Knife view binding for HomeItemTestFragment. The constructor looks up each bound field's
 * view in the source by id and casts it to the field's type; unbind nulls those same fields. A
 * binding can be unbound only once.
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

public class HomeItemTestFragment_ViewBinding implements Unbinder {
  private HomeItemTestFragment target;

  @UiThread
  public HomeItemTestFragment_ViewBinding(HomeItemTestFragment target, View source) {
    this.target = target;

    // The field description string is used in the exception thrown when the id is absent or the
    // view has another type, so a layout without any of these ids fails as soon as it is bound.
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
    HomeItemTestFragment target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this throw instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
