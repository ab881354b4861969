/*
 * Binds the small news row of HomeItemAdapter.ViewHolder1. Five TextViews, the icon ImageView and
 * the close view are looked up in the row and stored on the holder. unbind() checks that it has
 * not already run, then nulls all seven.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder1 target;

  @UiThread
  public HomeItemAdapter$ViewHolder1_ViewBinding(HomeItemAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // close is fetched with findRequiredView and no type check, since the holder declares it as a
    // plain View. onCreateViewHolder only attaches a click listener to it.
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder1 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.tag = null;
    target.top = null;
    target.source = null;
    target.time = null;
    target.icon = null;
    target.close = null;
  }
}
