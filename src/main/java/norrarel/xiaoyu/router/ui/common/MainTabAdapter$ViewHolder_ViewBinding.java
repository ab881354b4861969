/*
 * Fills the five view fields of a MainTabAdapter.ViewHolder from one tab item view and nulls them
 * again in unbind, which may be called only once.
 */
package norrarel.xiaoyu.router.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

import norrarel.xiaoyu.router.R;

public class MainTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainTabAdapter.ViewHolder target;

  @UiThread
  public MainTabAdapter$ViewHolder_ViewBinding(MainTabAdapter.ViewHolder target, View source) {
    this.target = target;

    // iv_img is declared only as View, so the untyped lookup is used; each other lookup also
    // checks the view's class.
    target.iv_img = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    // The field and id names differ: name is read from R.id.tv_name.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.svga = Utils.findRequiredViewAsType(source, R.id.svga, "field 'svga'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAdapter.ViewHolder target = this.target;
    // Throws on a repeat unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.name = null;
    target.unread = null;
    target.icon = null;
    target.svga = null;
  }
}
