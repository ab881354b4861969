/*
 * Connects SexActivity's annotated fields to views in its layout and sends clicks on five views to
 * onViewClicked. Construction performs every lookup and fails on any missing id. unbind clears
 * those fields, detaches the click listeners, and may be called only once.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;

public class SexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SexActivity target;

  /**
   * The five clickable views are also kept here, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View tvJumpView;
  private View sexBoyView;
  private View sexGirlView;
  private View tagBoyItemView;
  private View tagGirlItemView;

  @UiThread
  public SexActivity_ViewBinding(SexActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexActivity_ViewBinding(final SexActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the text names the field and method that needed the
    // view, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    // The debouncing listener drops a click that arrives right after another, so one fast double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in one step.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.logo_item = Utils.findRequiredViewAsType(source, R.id.logo_item, "field 'logo_item'", AutoLinearLayout.class);
    target.sex_choice = Utils.findRequiredViewAsType(source, R.id.sex_choice_circle, "field 'sex_choice'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sex_boy, "field 'sexBoy' and method 'onViewClicked'");
    target.sexBoy = Utils.castView(view, R.id.sex_boy, "field 'sexBoy'", TextView.class);
    sexBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_girl, "field 'sexGirl' and method 'onViewClicked'");
    target.sexGirl = Utils.castView(view, R.id.sex_girl, "field 'sexGirl'", TextView.class);
    sexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagBoy = Utils.findRequiredViewAsType(source, R.id.tag_boy, "field 'tagBoy'", AppCompatTextView.class);
    // Declared as a plain View, so no cast is needed.
    target.lineBoy = Utils.findRequiredView(source, R.id.line_boy, "field 'lineBoy'");
    target.llBoyTags = Utils.findRequiredViewAsType(source, R.id.ll_boy_tags, "field 'llBoyTags'", AutoLinearLayout.class);
    target.tagGirl = Utils.findRequiredViewAsType(source, R.id.tag_girl, "field 'tagGirl'", AppCompatTextView.class);
    target.lineGirl = Utils.findRequiredView(source, R.id.line_girl, "field 'lineGirl'");
    target.llGirlTags = Utils.findRequiredViewAsType(source, R.id.ll_girl_tags, "field 'llGirlTags'", AutoLinearLayout.class);
    target.tagSexChoiceCircle = Utils.findRequiredViewAsType(source, R.id.tag_sex_choice_circle, "field 'tagSexChoiceCircle'", AutoLinearLayout.class);
    target.transviewItem = Utils.findRequiredViewAsType(source, R.id.transview_item, "field 'transviewItem'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tag_boy_item, "field 'tagBoyItem' and method 'onViewClicked'");
    target.tagBoyItem = Utils.castView(view, R.id.tag_boy_item, "field 'tagBoyItem'", AutoLinearLayout.class);
    tagBoyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_girl_item, "field 'tagGirlItem' and method 'onViewClicked'");
    target.tagGirlItem = Utils.castView(view, R.id.tag_girl_item, "field 'tagGirlItem'", AutoLinearLayout.class);
    tagGirlItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagsList = Utils.findRequiredViewAsType(source, R.id.tags_list, "field 'tagsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvJump = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.logo_item = null;
    target.sex_choice = null;
    target.sexBoy = null;
    target.sexGirl = null;
    target.tagBoy = null;
    target.lineBoy = null;
    target.llBoyTags = null;
    target.tagGirl = null;
    target.lineGirl = null;
    target.llGirlTags = null;
    target.tagSexChoiceCircle = null;
    target.transviewItem = null;
    target.tagBoyItem = null;
    target.tagGirlItem = null;
    target.tagsList = null;

    // Listeners are removed before each saved view is dropped, so the views no longer call back
    // into the activity.
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    sexBoyView.setOnClickListener(null);
    sexBoyView = null;
    sexGirlView.setOnClickListener(null);
    sexGirlView = null;
    tagBoyItemView.setOnClickListener(null);
    tagBoyItemView = null;
    tagGirlItemView.setOnClickListener(null);
    tagGirlItemView = null;
  }
}
