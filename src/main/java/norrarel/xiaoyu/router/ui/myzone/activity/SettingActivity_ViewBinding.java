/*
 * Connects SettingActivity's fields and click handlers to its layout. The constructor assigns five
 * views to fields and routes clicks on six more views (exit, change_head, clean_cache,
 * change_nickname, change_profile and open_notify) to the activity's single function(View) method,
 * which receives the clicked view to tell them apart. The clickable views are kept in this
 * object's own fields so unbind can detach their listeners. unbind runs after the constructor and
 * throws on a second call.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View exitView;

  private View changeHeadView;

  private View changeNicknameView;

  private View cleanCacheView;

  private View changeProfileView;

  private View openNotifyView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, while the per-view fields keep each reference for
    // unbind.
    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.profile_info = Utils.findRequiredViewAsType(source, R.id.profile_info, "field 'profile_info'", TextView.class);
    target.cache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'cache'", TextView.class);
    target.sw_push = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'sw_push'", Switch.class);
    view = Utils.findRequiredView(source, R.id.exit, "method 'function'");
    exitView = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click too quickly, so a rapid
    // double tap reaches function only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_head, "method 'function'");
    changeHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'function'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_nickname, "method 'function'");
    changeNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_profile, "method 'function'");
    changeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_notify, "method 'function'");
    openNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nickname = null;
    target.profile_info = null;
    target.cache = null;
    target.sw_push = null;

    // Removing each listener before nulling its field stops a later click from reaching the
    // released activity.
    exitView.setOnClickListener(null);
    exitView = null;
    changeHeadView.setOnClickListener(null);
    changeHeadView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    changeNicknameView.setOnClickListener(null);
    changeNicknameView = null;
    changeProfileView.setOnClickListener(null);
    changeProfileView = null;
    openNotifyView.setOnClickListener(null);
    openNotifyView = null;
  }
}
