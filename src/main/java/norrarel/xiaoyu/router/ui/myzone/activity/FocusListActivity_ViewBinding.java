/*
 * Assigns FocusListActivity's tablayout and viewpager fields from the views with those ids under
 * the source view, and nulls them again on unbind. findRequiredViewAsType throws when an id is
 * absent or the view has another type.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.tab.TabLayout;

public class FocusListActivity_ViewBinding implements Unbinder {
    private FocusListActivity target;

    @UiThread
    public FocusListActivity_ViewBinding(FocusListActivity target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusListActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
    }
}
