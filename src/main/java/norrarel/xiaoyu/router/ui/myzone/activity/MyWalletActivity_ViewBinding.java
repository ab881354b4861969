/*
 * Connects MyWalletActivity's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each view by id in source and assigns it to the matching field.
 * unbind sets every field back to null; it must follow the constructor and can run only once.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout,
    // naming the field in the message; the AsType form also casts the view to the given class.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.xtab = Utils.findRequiredViewAsType(source, R.id.xtab, "field 'xtab'", XTabLayout.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    target.allcount = Utils.findRequiredViewAsType(source, R.id.allcount, "field 'allcount'", TextView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.myview = Utils.findRequiredView(source, R.id.myview, "field 'myview'");
    target.allcoins = Utils.findRequiredViewAsType(source, R.id.allcoins, "field 'allcoins'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", NestedScrollView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.hview = Utils.findRequiredView(source, R.id.hview, "field 'hview'");
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference releases the activity from the binder before its fields are nulled.
    this.target = null;

    target.viewBg = null;
    target.announcement = null;
    target.web = null;
    target.xtab = null;
    target.review = null;
    target.allcount = null;
    target.tvMy = null;
    target.myview = null;
    target.allcoins = null;
    target.cash = null;
    target.nest = null;
    target.view = null;
    target.hview = null;
    target.swiprefresh = null;
  }
}
