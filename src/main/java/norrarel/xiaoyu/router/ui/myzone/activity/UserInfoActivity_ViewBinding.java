/*
 * Connects UserInfoActivity's annotated fields and its click handler to views in the inflated
 * layout, for ButterKnife. The constructor looks up each id in source, casts it to the field's
 * type and stores it on the target. For the seven clickable ids it also keeps the View and
 * installs a DebouncingOnClickListener that forwards to target.function. unbind undoes all of
 * this: it nulls every field and removes each listener, so the activity stops receiving taps.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding has already been released.
   */
  private UserInfoActivity target;

  /**
   * Each clickable view is also held here, apart from the target's field, so unbind can still
   * remove its listener after the target's fields are nulled.
   */
  private View iconBackView;

  private View reportView;

  private View editorView;

  private View focusAddView;

  private View focusEachView;

  private View talkView;

  private View focusLlView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted field description, when the id is missing or
    // has another type, so layout ids and field types must match the annotations.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.icon_gengen = Utils.findRequiredViewAsType(source, R.id.icon_gengen, "field 'icon_gengen'", ImageView.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    // Views that are both fields and click targets are found once with findRequiredView and then
    // cast, so the listener lands on the same View the field holds.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'function'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a quick
    // double tap calls function only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "field 'report' and method 'function'");
    target.report = Utils.castView(view, R.id.report, "field 'report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor, "field 'editor' and method 'function'");
    target.editor = Utils.castView(view, R.id.editor, "field 'editor'", TextView.class);
    editorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_add, "field 'focus_add' and method 'function'");
    target.focus_add = Utils.castView(view, R.id.focus_add, "field 'focus_add'", TextView.class);
    focusAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_each, "field 'focus_each' and method 'function'");
    target.focus_each = Utils.castView(view, R.id.focus_each, "field 'focus_each'", TextView.class);
    focusEachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk, "field 'talk' and method 'function'");
    target.talk = Utils.castView(view, R.id.talk, "field 'talk'", TextView.class);
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.function(v);
      }
    });
    // These views take no clicks, so no View is stored for them and no listener is set.
    target.focus_friend = Utils.findRequiredViewAsType(source, R.id.focus_friend, "field 'focus_friend'", RelativeLayout.class);
    target.focus_friend_item = Utils.findRequiredViewAsType(source, R.id.focus_friend_item, "field 'focus_friend_item'", LinearLayout.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.focus_ll, "field 'focus_ll' and method 'function'");
    target.focus_ll = Utils.castView(view, R.id.focus_ll, "field 'focus_ll'", LinearLayout.class);
    focusLlView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.focus = null;
    target.des = null;
    target.fans = null;
    target.icon_gengen = null;
    target.head_img = null;
    target.icon_back = null;
    target.report = null;
    target.editor = null;
    target.focus_add = null;
    target.focus_each = null;
    target.talk = null;
    target.focus_friend = null;
    target.focus_friend_item = null;
    target.distance = null;
    target.ll_toast = null;
    target.focus_ll = null;

    // Listeners are removed through the stored views, because the matching target fields were
    // already nulled above.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    editorView.setOnClickListener(null);
    editorView = null;
    focusAddView.setOnClickListener(null);
    focusAddView = null;
    focusEachView.setOnClickListener(null);
    focusEachView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    focusLlView.setOnClickListener(null);
    focusLlView = null;
  }
}
