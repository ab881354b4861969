/*
 * Binds six views of the share-records activity to its fields and sends clicks on the back button
 * and the error overlay to onViewClicked. The two-argument constructor looks each view up by id
 * under the given root and casts it to the field's type. The one-argument constructor uses the
 * window's decor view as that root. Only the two clickable views are kept in private fields, so
 * that unbind can remove their listeners after the activity's fields have been cleared.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;

public class SharingRecordsActivity_ViewBinding implements Unbinder {
    private SharingRecordsActivity target;
    private View viewLvBack;
    private View viewToaster;

    @UiThread
    public SharingRecordsActivity_ViewBinding(SharingRecordsActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout lies
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharingRecordsActivity_ViewBinding(final SharingRecordsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is absent.
        // castView then throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onViewClicked'");
        target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
        viewLvBack = view;
        // The debouncing listener lets only one of several rapid taps through to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        // The layout id and the field name differ, so a rename must change both this id and the
        // field.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swipeLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
        target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
        viewToaster = view;
        // Clicks on the error overlay reach the same onViewClicked, which starts a retry of the
        // current page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharingRecordsActivity target = this.target;
        // A second unbind throws before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvBack = null;
        target.tvTitle = null;
        target.recycleview = null;
        target.swipeLayout = null;
        target.toaster = null;
        target.tvError = null;

        // Listeners are removed through the kept views, because the activity's own fields are
        // already null at this point.
        viewLvBack.setOnClickListener(null);
        viewLvBack = null;
        viewToaster.setOnClickListener(null);
        viewToaster = null;
    }
}
