/*
 * Wires the task detail screen's views into the activity's fields and releases them again. The
 * constructor resolves twenty-four ids under the given source view, casts each to its field's type
 * and remembers the activity. unbind reverses this by dropping that reference and setting the same
 * twenty-four fields to null. Calls must come in that order, and unbind may run only once.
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

public class ASODetailNewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity between construction and unbind; null afterwards, which is how
     * unbind detects a repeated call.
     */
    private ASODetailNewActivity activity;

    /**
     * Must run on the UI thread, as the annotation states, and before any code reads these fields;
     * if an id is missing under source or resolves to a view of another class, the lookup throws
     * IllegalStateException and the fields after it stay unassigned.
     */
    @UiThread
    public ASODetailNewActivity_ViewBinding(ASODetailNewActivity activity, View source) {
        this.activity = activity;
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
        // The type check here is against RCImageView, so the layout element with this id must be
        // that class or a subclass, not a plain ImageView.
        activity.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
        activity.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        activity.remaintime = Utils.findRequiredViewAsType(source, R.id.remaintime, "field 'remaintime'", TextView.class);
        activity.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", TextView.class);
        // The id, the field name and the quoted message text match as spelled here; the quoted
        // name appears only in the exception raised when the view is absent.
        activity.marketcompeletd = Utils.findRequiredViewAsType(source, R.id.marketcompeletd, "field 'marketcompeletd'", TextView.class);
        // Step sections come in pairs: each llStepN container is bound alongside an
        // llStepNCompleted container from ll_stepN_completed, four pairs in all.
        activity.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
        activity.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
        activity.llStep1Completed = Utils.findRequiredViewAsType(source, R.id.ll_step1_completed, "field 'llStep1Completed'", LinearLayout.class);
        activity.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", TextView.class);
        activity.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
        activity.copyforward = Utils.findRequiredViewAsType(source, R.id.copyforward, "field 'copyforward'", TextView.class);
        activity.llStep2Completed = Utils.findRequiredViewAsType(source, R.id.ll_step2_completed, "field 'llStep2Completed'", LinearLayout.class);
        activity.tryplaytime = Utils.findRequiredViewAsType(source, R.id.tryplaytime, "field 'tryplaytime'", TextView.class);
        activity.tryplaytimecompeleted = Utils.findRequiredViewAsType(source, R.id.tryplaytimecompeleted, "field 'tryplaytimecompeleted'", TextView.class);
        activity.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
        activity.tryplay = Utils.findRequiredViewAsType(source, R.id.tryplay, "field 'tryplay'", TextView.class);
        activity.llStep3Completed = Utils.findRequiredViewAsType(source, R.id.ll_step3_completed, "field 'llStep3Completed'", LinearLayout.class);
        activity.llStep4 = Utils.findRequiredViewAsType(source, R.id.ll_step4, "field 'llStep4'", LinearLayout.class);
        activity.reward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'reward'", TextView.class);
        activity.llStep4Completed = Utils.findRequiredViewAsType(source, R.id.ll_step4_completed, "field 'llStep4Completed'", LinearLayout.class);
        activity.giveup = Utils.findRequiredViewAsType(source, R.id.giveup, "field 'giveup'", TextView.class);
        activity.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ASODetailNewActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means a second unbind throws above instead of touching the
        // activity again.
        activity = null;

        // Nulling each view field stops the activity from holding the views once the bindings are
        // released; any later access to them sees null.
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
