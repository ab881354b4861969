/*
 * Binds DeviceManagementActivity's views: each required view is looked up and cast into the
 * activity's field. lv_back and the toaster overlay also get debounced listeners that call the
 * activity's onClick. Those two clickable views are kept in view2131755551 and view2131755479 so
 * that unbind can detach their listeners after clearing the fields.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
  private DeviceManagementActivity target;

  private View view2131755551;

  private View view2131755479;

  @UiThread
  public DeviceManagementActivity_ViewBinding(final DeviceManagementActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    // Attaching a listener here also makes the toaster FrameLayout clickable, which is why its
    // taps stop at the overlay.
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onClick'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", FrameLayout.class);
    view2131755479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagementActivity target = this.target;
    // unbind can run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.tvError = null;
    target.recycleview = null;
    target.swiprefresh = null;
    target.toaster = null;
    target.loadingView = null;

    // The listeners hold target, so they are removed to let the activity be collected.
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
  }
}
