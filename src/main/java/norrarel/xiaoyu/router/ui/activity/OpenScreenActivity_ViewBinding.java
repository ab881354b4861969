/*
 * Binds the pager, the points row and the start button to OpenScreenActivity's fields, found by id
 * under the given root or the window's decor view; no click handling is set up. unbind nulls the
 * target and these fields, and throws if called again.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class OpenScreenActivity_ViewBinding implements Unbinder {
    private OpenScreenActivity target;

    @UiThread
    public OpenScreenActivity_ViewBinding(OpenScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenScreenActivity_ViewBinding(OpenScreenActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.linerLayout_points = Utils.findRequiredViewAsType(source, R.id.linerLayout_points, "field 'linerLayout_points'", LinearLayout.class);
        target.button_start = Utils.findRequiredViewAsType(source, R.id.button_start, "field 'button_start'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenScreenActivity target = this.target;
        // A second unbind fails here because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.viewPager = null;
        target.linerLayout_points = null;
        target.button_start = null;
    }
}
