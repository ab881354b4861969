/*
 * Fills and clears the view fields of HomeItemAdapter.AdviewHolder. The constructor looks up the
 * title, name and download TextViews in the row view and stores them on the holder, and unbind()
 * sets them back to null. The Csj big, little, three-image and video bindings extend this class
 * and chain to both methods.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$AdviewHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.AdviewHolder target;

  @UiThread
  public HomeItemAdapter$AdviewHolder_ViewBinding(HomeItemAdapter.AdviewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.AdviewHolder target = this.target;
    // A second unbind() throws, because the first call nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.name = null;
    target.download = null;
  }
}
