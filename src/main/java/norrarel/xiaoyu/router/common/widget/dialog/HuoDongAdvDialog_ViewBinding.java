/*
 * Wires the three views of a HuoDongAdvDialog into its fields and clears them again. The
 * one-argument constructor looks the views up under the dialog window's decor view. Each lookup
 * fails if its id is missing or has the wrong view type, and unbind nulls the fields.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hdhz.hezisdk.views.HzSDKBannerView;

import norrarel.xiaoyu.router.R;

public class HuoDongAdvDialog_ViewBinding implements Unbinder {
  private HuoDongAdvDialog target;

  @UiThread
  public HuoDongAdvDialog_ViewBinding(HuoDongAdvDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoDongAdvDialog_ViewBinding(HuoDongAdvDialog target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HzSDKBannerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.rl_hd = Utils.findRequiredViewAsType(source, R.id.rl_hd, "field 'rl_hd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoDongAdvDialog target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.close = null;
    target.rl_hd = null;
  }
}
