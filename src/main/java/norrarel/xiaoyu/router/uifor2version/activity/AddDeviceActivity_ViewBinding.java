/*
 * Looks up each view of AddDeviceActivity's layout by id, casts it and stores it in the activity's
 * matching field. It then wires the bind button and both back buttons to onViewClicked through
 * debouncing listeners. The one-argument constructor searches the window's decor view. unbind
 * reverses all of this by clearing every field and listener; it may be called only once, and a
 * second call throws IllegalStateException.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AddDeviceActivity target;

  /**
   * Kept only so that unbind can remove its listener; the activity holds the same view in
   * buttonBind.
   */
  private View buttonBindView;

  private View backView;

  private View backView2;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
    target.wifiMac = Utils.findRequiredViewAsType(source, R.id.wifi_mac, "field 'wifiMac'", TextView.class);
    target.edNcode = Utils.findRequiredViewAsType(source, R.id.ed_Ncode, "field 'edNcode'", EditText.class);
    // The description names both the field and the method that rely on this view; it appears in
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.button_bind, "field 'buttonBind' and method 'onViewClicked'");
    target.buttonBind = Utils.castView(view, R.id.button_bind, "field 'buttonBind'", TextView.class);
    buttonBindView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap on bind sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", MyWebView.class);
    target.addlayoutWebItem = Utils.findRequiredViewAsType(source, R.id.addlayout_web_item, "field 'addlayoutWebItem'", RelativeLayout.class);
    target.noDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'noDate'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", TextView.class);
    // lv_back has no field in the activity; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_back2, "method 'onViewClicked'");
    backView2 = view;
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
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails at the check above.
    this.target = null;

    target.wifiName = null;
    target.wifiMac = null;
    target.edNcode = null;
    target.buttonBind = null;
    target.tvError = null;
    target.tvTitle = null;
    target.webLayout = null;
    target.addlayoutWebItem = null;
    target.noDate = null;
    target.imgClose = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    buttonBindView.setOnClickListener(null);
    buttonBindView = null;
    backView.setOnClickListener(null);
    backView = null;
    backView2.setOnClickListener(null);
    backView2 = null;
  }
}
