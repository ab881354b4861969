/*
 * Binds KeySearchActivity's ten view fields to the views in source. The constructor looks up each
 * id and casts it to the field's type. Utils.findRequiredViewAsType throws, naming the quoted
 * field, when a view is missing or has the wrong type. unbind sets every field back to null and
 * drops the activity reference, so a second unbind throws IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class KeySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. It is null only after unbinding.
   */
  private KeySearchActivity target;

  @UiThread
  public KeySearchActivity_ViewBinding(KeySearchActivity target, View source) {
    this.target = target;

    // Each lookup must succeed; a missing id or a wrong view type stops binding right here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.textkey = Utils.findRequiredViewAsType(source, R.id.textkey, "field 'textkey'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.clean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'clean'", TextView.class);
    target.reviewRecord = Utils.findRequiredViewAsType(source, R.id.review_record, "field 'reviewRecord'", RecyclerView.class);
    target.reviewHot = Utils.findRequiredViewAsType(source, R.id.review_hot, "field 'reviewHot'", RecyclerView.class);
    target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    target.ic_sanjiao = Utils.findRequiredViewAsType(source, R.id.ic_sanjiao, "field 'ic_sanjiao'", ImageView.class);
    target.textclean = Utils.findRequiredViewAsType(source, R.id.textclean, "field 'textclean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeySearchActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any handler that runs after unbind finds null views.
    target.back = null;
    target.textkey = null;
    target.search = null;
    target.tvRecord = null;
    target.clean = null;
    target.reviewRecord = null;
    target.reviewHot = null;
    target.rl_record = null;
    target.ic_sanjiao = null;
    target.textclean = null;
  }
}
