/*
 * Binds AsoDetailActivity's views to the activity's fields: the back control, time and title text,
 * logo, the make-money text, the content lines of three steps, prompt and confirm text, and the
 * down and home areas with their images, sample images, delete icons and separator lines. The
 * constructor resolves each id under the given root view and writes the result into the matching
 * field, and unbind reverses this by nulling every field. Both list the fields in the same order,
 * so a new field must be added in both places to be bound and later released.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class AsoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; unbind relies on it to detect a repeated
   * call.
   */
  private AsoDetailActivity target;

  /**
   * Must run on the UI thread; a missing id or a mismatched view type makes the lookup throw, so
   * the layout has to contain every id below.
   */
  @UiThread
  public AsoDetailActivity_ViewBinding(AsoDetailActivity target, View source) {
    this.target = target;

    // mBack and the view_line fields are stored as plain View, so findRequiredView is used with no
    // type check; the others are cast to the class given.
    target.mBack = Utils.findRequiredView(source, R.id.aso_back, "field 'mBack'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
    // Each step content line is bound by its own id: three for step one, two for step two and one
    // for step three.
    target.tv_step1_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content1, "field 'tv_step1_content1'", TextView.class);
    target.tv_step1_content2 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content2, "field 'tv_step1_content2'", TextView.class);
    target.tv_step1_content3 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content3, "field 'tv_step1_content3'", TextView.class);
    target.tv_step2_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step2_content1, "field 'tv_step2_content1'", TextView.class);
    target.tv_step2_content2 = Utils.findRequiredViewAsType(source, R.id.tv_step2_content2, "field 'tv_step2_content2'", TextView.class);
    target.tv_step3_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step3_content1, "field 'tv_step3_content1'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rl_step3 = Utils.findRequiredViewAsType(source, R.id.rl_step3, "field 'rl_step3'", RelativeLayout.class);
    // rl_down and rl_home are paired with their image, sample image and delete icon fields below;
    // each of these is bound separately by id.
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.rl_home = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rl_home'", RelativeLayout.class);
    target.iv_sample_down = Utils.findRequiredViewAsType(source, R.id.iv_sample_down, "field 'iv_sample_down'", ImageView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_sample_home = Utils.findRequiredViewAsType(source, R.id.iv_sample_home, "field 'iv_sample_home'", ImageView.class);
    target.rl_sample_home = Utils.findRequiredViewAsType(source, R.id.rl_sample_home, "field 'rl_sample_home'", RelativeLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_down_delete = Utils.findRequiredViewAsType(source, R.id.iv_down_delete, "field 'iv_down_delete'", ImageView.class);
    target.iv_home_delete = Utils.findRequiredViewAsType(source, R.id.iv_home_delete, "field 'iv_home_delete'", ImageView.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'view_line4'");
    target.view_line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'view_line5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AsoDetailActivity target = this.target;
    // Throws on a second call rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so this binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.mBack = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_logo = null;
    target.tv_make_money = null;
    target.tv_step1_content1 = null;
    target.tv_step1_content2 = null;
    target.tv_step1_content3 = null;
    target.tv_step2_content1 = null;
    target.tv_step2_content2 = null;
    target.tv_step3_content1 = null;
    target.tv_prompt = null;
    target.tv_confirm = null;
    target.rl_step3 = null;
    target.rl_down = null;
    target.rl_home = null;
    target.iv_sample_down = null;
    target.iv_down = null;
    target.iv_sample_home = null;
    target.rl_sample_home = null;
    target.iv_home = null;
    target.iv_down_delete = null;
    target.iv_home_delete = null;
    target.iv_step2 = null;
    target.iv_step3 = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.view_line4 = null;
    target.view_line5 = null;
  }
}
