/*
 * Connects the activity's Butterknife-annotated fields and click handler to views in its layout.
 * The constructor looks up the back icon and list view by id, stores them on the target and routes
 * back-icon clicks to onBack through a debouncing listener. unbind reverses this and works only
 * once.
 */
package melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class NewerTaskDetailActivity_ViewBinding implements Unbinder {
  private NewerTaskDetailActivity target;

  private View backView;

  @UiThread
  public NewerTaskDetailActivity_ViewBinding(NewerTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.actionbar_left, "field 'backIcon' and method 'onBack'");
    target.backIcon = Utils.castView(view, R.id.actionbar_left, "field 'backIcon'", ImageView.class);
    // Kept so unbind can remove the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.newer_task_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerTaskDetailActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
