/*
 * Binds the three layout views into the fragment's fields at construction and clears them in
 * unbind. If a view is missing or of another type, findRequiredViewAsType throws an exception
 * naming the field.
 */
package norrarel.xiaoyu.router.ui.workmomey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class WorkMomeyFragment_ViewBinding implements Unbinder {
    private WorkMomeyFragment target;

    @UiThread
    public WorkMomeyFragment_ViewBinding(WorkMomeyFragment target, View source) {
        this.target = target;

        target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
        target.ll_nonetwork = Utils.findRequiredViewAsType(source, R.id.ll_nonetwork, "field 'll_nonetwork'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkMomeyFragment target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old view hierarchy be collected while the fragment lives on.
        target.fl_web = null;
        target.swiprefresh = null;
        target.ll_nonetwork = null;
    }
}
