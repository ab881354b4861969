/*
 * Binds the views of the group chat layout to the fields of a GroupChatActivity, and releases them
 * later. The constructor looks up each view by id under the given root view and stores it in the
 * matching field of the target. unbind clears the stored target and nulls the same sixteen fields,
 * so the activity no longer holds those views. unbind can succeed only once per binding object.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. A null here marks the binding as
   * already released.
   */
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source, or if the view is not of the
    // given class. The quoted string names the field in that error. Each lookup writes only its
    // own field, so their order does not matter.
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", ImageView.class);
    target.redpack = Utils.findRequiredViewAsType(source, R.id.redpack, "field 'redpack'", ImageView.class);
    target.why = Utils.findRequiredViewAsType(source, R.id.why, "field 'why'", ImageView.class);
    target.cslayout = Utils.findRequiredViewAsType(source, R.id.cslayout, "field 'cslayout'", ConstraintLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.nl = Utils.findRequiredViewAsType(source, R.id.nl, "field 'nl'", TextView.class);
    target.fresh = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'fresh'", TextView.class);
    target.havered = Utils.findRequiredViewAsType(source, R.id.havered, "field 'havered'", ImageView.class);
    // keywordsview is looked up without a class argument, so no type check is made on this view.
    target.keywordsview = Utils.findRequiredView(source, R.id.keywordsview, "field 'keywordsview'");
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.unreadcount = Utils.findRequiredViewAsType(source, R.id.unreadcount, "field 'unreadcount'", TextView.class);
    target.ll_unread = Utils.findRequiredViewAsType(source, R.id.ll_unread, "field 'll_unread'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // A second call fails here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field is null, so activity code that runs after unbind must
    // expect null views.
    target.review = null;
    target.et_input = null;
    target.send = null;
    target.pic = null;
    target.voice = null;
    target.redpack = null;
    target.why = null;
    target.cslayout = null;
    target.progress = null;
    target.nl = null;
    target.fresh = null;
    target.havered = null;
    target.keywordsview = null;
    target.swiprefresh = null;
    target.unreadcount = null;
    target.ll_unread = null;
  }
}
