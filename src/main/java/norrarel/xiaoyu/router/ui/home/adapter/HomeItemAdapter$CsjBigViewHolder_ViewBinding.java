/*
 * Binds the icon ImageView of HomeItemAdapter.CsjBigViewHolder on top of the title, name and
 * download fields that the AdviewHolder binding fills. unbind() clears icon before handing the
 * rest to the parent's unbind().
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$CsjBigViewHolder_ViewBinding extends HomeItemAdapter$AdviewHolder_ViewBinding {
  private HomeItemAdapter.CsjBigViewHolder target;

  @UiThread
  public HomeItemAdapter$CsjBigViewHolder_ViewBinding(HomeItemAdapter.CsjBigViewHolder target,
      View source) {
    // The parent binds the shared text views first; icon is then looked up in the same row view.
    super(target, source);
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.CsjBigViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.icon = null;

    super.unbind();
  }
}
