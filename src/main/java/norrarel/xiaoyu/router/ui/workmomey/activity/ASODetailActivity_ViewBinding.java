/*
 * Connects an ASODetailActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource id inside the given root view and stores it, with its
 * expected type, in a field of the target. unbind then clears all those fields and forgets the
 * target. The constructor must run on the UI thread once the layout exists. Each binding can be
 * unbound only once, because a second call finds the target already null and throws.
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

public class ASODetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how a repeated unbind
   * is detected.
   */
  private ASODetailActivity target;

  @UiThread
  public ASODetailActivity_ViewBinding(ASODetailActivity target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the result to the given
    // class. If the id is absent or the view has another type, ButterKnife throws an exception
    // whose message includes the quoted field description. A layout change that drops or retypes
    // any of these views therefore fails here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.remaintime = Utils.findRequiredViewAsType(source, R.id.remaintime, "field 'remaintime'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", TextView.class);
    target.marketcompeletd = Utils.findRequiredViewAsType(source, R.id.marketcompeletd, "field 'marketcompeletd'", TextView.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.llStep1Completed = Utils.findRequiredViewAsType(source, R.id.ll_step1_completed, "field 'llStep1Completed'", LinearLayout.class);
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", TextView.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.copyforward = Utils.findRequiredViewAsType(source, R.id.copyforward, "field 'copyforward'", TextView.class);
    target.llStep2Completed = Utils.findRequiredViewAsType(source, R.id.ll_step2_completed, "field 'llStep2Completed'", LinearLayout.class);
    target.tryplaytime = Utils.findRequiredViewAsType(source, R.id.tryplaytime, "field 'tryplaytime'", TextView.class);
    target.tryplaytimecompeleted = Utils.findRequiredViewAsType(source, R.id.tryplaytimecompeleted, "field 'tryplaytimecompeleted'", TextView.class);
    target.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
    target.tryplay = Utils.findRequiredViewAsType(source, R.id.tryplay, "field 'tryplay'", TextView.class);
    target.llStep3Completed = Utils.findRequiredViewAsType(source, R.id.ll_step3_completed, "field 'llStep3Completed'", LinearLayout.class);
    target.llStep4 = Utils.findRequiredViewAsType(source, R.id.ll_step4, "field 'llStep4'", LinearLayout.class);
    target.reward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'reward'", TextView.class);
    target.llStep4Completed = Utils.findRequiredViewAsType(source, R.id.ll_step4_completed, "field 'llStep4Completed'", LinearLayout.class);
    target.giveup = Utils.findRequiredViewAsType(source, R.id.giveup, "field 'giveup'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing this.target before any field is touched means
    // every later call hits the exception below.
    ASODetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity keeps no references to the old views, so code that uses
    // these fields after unbind gets a NullPointerException.
    target.tvTitle = null;
    target.llTitle = null;
    target.icon = null;
    target.money = null;
    target.remaintime = null;
    target.market = null;
    target.marketcompeletd = null;
    target.llStep1 = null;
    target.download = null;
    target.llStep1Completed = null;
    target.keywords = null;
    target.llStep2 = null;
    target.copyforward = null;
    target.llStep2Completed = null;
    target.tryplaytime = null;
    target.tryplaytimecompeleted = null;
    target.llStep3 = null;
    target.tryplay = null;
    target.llStep3Completed = null;
    target.llStep4 = null;
    target.reward = null;
    target.llStep4Completed = null;
    target.giveup = null;
    target.back = null;
  }
}
