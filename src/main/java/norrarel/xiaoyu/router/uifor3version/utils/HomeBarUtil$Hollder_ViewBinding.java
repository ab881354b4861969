/*
 * Binds and clears the balance text view of a HomeBarUtil.Hollder for ButterKnife. The constructor
 * looks the view up by id in the given source view, and unbind releases it.
 */
package norrarel.xiaoyu.router.uifor3version.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class HomeBarUtil$Hollder_ViewBinding implements Unbinder {
  private HomeBarUtil.Hollder holder;

  @UiThread
  public HomeBarUtil$Hollder_ViewBinding(HomeBarUtil.Hollder holder, View source) {
    this.holder = holder;

    holder.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBarUtil.Hollder holder = this.holder;
    // Unbinding sets holder to null, so a second call finds it null and throws; unbind can succeed
    // once per binding.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvMoney = null;
  }
}
