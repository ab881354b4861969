/*
 * Binds the four views of a related-news row, image1 as ImageView and title, source and time as
 * TextView, from the inflated layout into NewsDetailReadAdapter.ViewHolder by id. unbind clears
 * the target reference first and then nulls each field, so a second unbind finds null and throws
 * IllegalStateException.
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

public class NewsDetailReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsDetailReadAdapter.ViewHolder target;

  @UiThread
  public NewsDetailReadAdapter$ViewHolder_ViewBinding(NewsDetailReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailReadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.title = null;
    target.source = null;
    target.time = null;
  }
}
