/*
 * Binds the back row, title and placeholder container into MakeMoneyActivity. Clicks on the back
 * row and on the close image go to the activity's onViewClicked. The close image is looked up only
 * for its click and is never stored as an activity field. Both clickable views are kept here so
 * that unbind can remove their listeners. unbind throws if called twice.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class MakeMoneyActivity_ViewBinding implements Unbinder {
  private MakeMoneyActivity target;

  private View lvBackView;

  private View imgCloseView;

  @UiThread
  public MakeMoneyActivity_ViewBinding(final MakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
    target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    lvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", FrameLayout.class);
    // The description names only the method because there is no field for this view. A missing
    // img_close therefore reports only onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBack = null;
    target.tvTitle = null;
    target.placeholder = null;

    // unbind never nulls a field for img_close, because the activity has none. It still detaches
    // that view's listener.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
