/*
 * Binds the fragment's two views: the constructor looks up the refresh layout and the RecyclerView
 * by id in the inflated view and assigns them, while unbind sets both fields and the target to
 * null.
 */
package norrarel.xiaoyu.router.ui.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class ChatNewFragment_ViewBinding implements Unbinder {
  private ChatNewFragment target;

  @UiThread
  public ChatNewFragment_ViewBinding(ChatNewFragment target, View source) {
    this.target = target;

    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNewFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiprefresh = null;
    target.review = null;
  }
}
