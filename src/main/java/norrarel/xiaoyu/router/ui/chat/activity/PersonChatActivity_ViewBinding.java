/*
 * Binds PersonChatActivity's view fields using ButterKnife. The constructor looks up each view by
 * id in source and assigns it to the activity, failing if a view is missing or, for the typed
 * lookups, of the wrong class. unbind nulls those fields and the stored target.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class PersonChatActivity_ViewBinding implements Unbinder {
  private PersonChatActivity target;

  @UiThread
  public PersonChatActivity_ViewBinding(PersonChatActivity target, View source) {
    this.target = target;

    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", ImageView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", ImageView.class);
    // keywordsview is bound as a plain View, so no class check applies to it.
    target.keywordsview = Utils.findRequiredView(source, R.id.keywordsview, "field 'keywordsview'");
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonChatActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.review = null;
    target.et_input = null;
    target.send = null;
    target.voice = null;
    target.pic = null;
    target.red = null;
    target.keywordsview = null;
  }
}
