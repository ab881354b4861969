/*
 * Connects a QuickPlayDetailActivity to its layout's views and later disconnects it. The
 * constructor resolves nineteen views by resource id in the supplied root and assigns each to a
 * field of the target. unbind nulls the same fields and forgets the target. Construction belongs
 * on the UI thread once the layout is inflated, and each binding can be unbound only once.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;

public class QuickPlayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state marks the binding as spent.
   */
  private QuickPlayDetailActivity target;

  @UiThread
  public QuickPlayDetailActivity_ViewBinding(QuickPlayDetailActivity target, View source) {
    this.target = target;

    // Every lookup requires the view to exist under the given id and to be an instance of the
    // stated class. Otherwise ButterKnife throws with the quoted field name in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    // In the layout, download must be an UpdateProgressBar and llStep2Completed below must be a
    // RelativeLayout. Changing either element's type in XML without changing the field breaks
    // binding at this point.
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", UpdateProgressBar.class);
    target.marketcompeletd = Utils.findRequiredViewAsType(source, R.id.marketcompeletd, "field 'marketcompeletd'", TextView.class);
    target.llStep1Completed = Utils.findRequiredViewAsType(source, R.id.ll_step1_completed, "field 'llStep1Completed'", LinearLayout.class);
    target.trytime = Utils.findRequiredViewAsType(source, R.id.trytime, "field 'trytime'", TextView.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.completedtrytime = Utils.findRequiredViewAsType(source, R.id.completedtrytime, "field 'completedtrytime'", TextView.class);
    target.llStep2Completed = Utils.findRequiredViewAsType(source, R.id.ll_step2_completed, "field 'llStep2Completed'", RelativeLayout.class);
    target.tryplaytime = Utils.findRequiredViewAsType(source, R.id.tryplaytime, "field 'tryplaytime'", TextView.class);
    target.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
    target.reward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'reward'", TextView.class);
    target.tryplaytimecompeleted = Utils.findRequiredViewAsType(source, R.id.tryplaytimecompeleted, "field 'tryplaytimecompeleted'", TextView.class);
    target.llStep3Completed = Utils.findRequiredViewAsType(source, R.id.ll_step3_completed, "field 'llStep3Completed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching the views makes a second unbind throw instead of
    // running twice.
    QuickPlayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these assignments run, the activity holds no view references from this layout.
    target.back = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.icon = null;
    target.money = null;
    target.llStep1 = null;
    target.download = null;
    target.marketcompeletd = null;
    target.llStep1Completed = null;
    target.trytime = null;
    target.llStep2 = null;
    target.play = null;
    target.completedtrytime = null;
    target.llStep2Completed = null;
    target.tryplaytime = null;
    target.llStep3 = null;
    target.reward = null;
    target.tryplaytimecompeleted = null;
    target.llStep3Completed = null;
  }
}
