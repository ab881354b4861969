/*
 * Butter Knife binding for ImageAllScreenActivity. The constructor finds R.id.icon in the source
 * view, checks that it is an ImageView and stores it in the activity's icon field. unbind clears
 * that field and drops the target, and a second unbind call throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class ImageAllScreenActivity_ViewBinding implements Unbinder {
  private ImageAllScreenActivity target;

  @UiThread
  public ImageAllScreenActivity_ViewBinding(ImageAllScreenActivity target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAllScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
