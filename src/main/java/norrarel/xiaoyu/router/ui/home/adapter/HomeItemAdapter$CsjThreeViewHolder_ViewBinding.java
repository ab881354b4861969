/*
 * Binds the three ImageViews image_1 to image_3 of HomeItemAdapter.CsjThreeViewHolder after the
 * parent AdviewHolder binding has filled title, name and download. unbind() clears them before
 * calling the parent.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$CsjThreeViewHolder_ViewBinding extends HomeItemAdapter$AdviewHolder_ViewBinding {
  private HomeItemAdapter.CsjThreeViewHolder target;

  @UiThread
  public HomeItemAdapter$CsjThreeViewHolder_ViewBinding(HomeItemAdapter.CsjThreeViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // onBindViewHolder loads the first three ad images into these views in this order, so the
    // pairing of id to field decides which picture lands where.
    target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.CsjThreeViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.image_1 = null;
    target.image_2 = null;
    target.image_3 = null;

    super.unbind();
  }
}
