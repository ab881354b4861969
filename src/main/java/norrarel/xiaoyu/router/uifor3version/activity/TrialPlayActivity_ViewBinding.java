/*
 * Connects the views of a TrialPlayActivity to its fields and click handler, and later disconnects
 * them. The constructor looks up each view by id under a root view, writes it into the activity's
 * fields, and sets a click listener on four of them. unbind clears those fields and listeners
 * again. The view fields exist only so unbind can reach the clicked views.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;

/**
 * One instance serves one binding: it may be unbound only once, and a second call to unbind
 * throws.
 */
public class TrialPlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect that it has
     * already run.
     */
    private TrialPlayActivity target;

    /**
     * These four hold the views that got click listeners, so unbind can remove them even after the
     * activity's own fields are nulled; toolbarKefuView is the only reference to its view.
     */
    private View toolbarTitleView;
    private View civZdView;
    private View civRecordView;
    private View toolbarKefuView;

    @UiThread
    public TrialPlayActivity_ViewBinding(TrialPlayActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrialPlayActivity_ViewBinding(final TrialPlayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent or the view is not of
        // the given class; the quoted description names the field in that error message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        // This view is both stored in a field and used as a click target, so it is fetched once,
        // cast for the field, and kept untyped in toolbarTitleView for unbind.
        View view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onclick'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
        toolbarTitleView = view;
        // Butter Knife's debouncing listener lets only the first of several rapid clicks through,
        // so onclick does not fire twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same target.onclick, so the activity must tell the
                // sources apart, for example by v.getId().
                target.onclick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbarTitleDesc = Utils.findRequiredViewAsType(source, R.id.toobar_title_desc, "field 'toolbarTitleDesc'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.nsv_nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nsv_nestedscrollview, "field 'nsv_nestedscrollview'", NestedScrollView.class);
        target.asoTasks = Utils.findRequiredViewAsType(source, R.id.trial_play_aso_tasks, "field 'asoTasks'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.ge_fragment_empty_txt, "field 'emptyTxt'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.civ_zd, "field 'civZd' and method 'onclick'");
        target.civZd = Utils.castView(view2, R.id.civ_zd, "field 'civZd'", CircleImageView.class);
        civZdView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.civ_record, "field 'civ_record' and method 'onclick'");
        target.civ_record = Utils.castView(view3, R.id.civ_record, "field 'civ_record'", CircleImageView.class);
        civRecordView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mGeEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ge_empty_layout, "field 'mGeEmptyLayout'", RelativeLayout.class);
        target.empty_aso_tasks = Utils.findRequiredViewAsType(source, R.id.trial_empty_aso_tasks, "field 'empty_aso_tasks'", RecyclerView.class);
        target.asoAdvRecyclerView = Utils.findRequiredViewAsType(source, R.id.trial_play_aso_adv, "field 'asoAdvRecyclerView'", RecyclerView.class);
        target.advHead = Utils.findRequiredViewAsType(source, R.id.aso_adv_head, "field 'advHead'", AppCompatImageView.class);
        target.gaoeAdv = Utils.findRequiredViewAsType(source, R.id.gaoe_adv, "field 'gaoeAdv'", AppCompatImageView.class);
        target.advEnd = Utils.findRequiredViewAsType(source, R.id.aso_adv_end, "field 'advEnd'", AppCompatImageView.class);
        target.emptyAso = Utils.findRequiredViewAsType(source, R.id.tv_empty_aso, "field 'emptyAso'", AppCompatTextView.class);
        // Only a listener is attached to toolbar_kefu; the activity has no field for it.
        View view4 = Utils.findRequiredView(source, R.id.toolbar_kefu, "method 'onclick'");
        toolbarKefuView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrialPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps means a repeated call fails at the check above.
        this.target = null;

        target.appBarLayout = null;
        target.toolbarTitle = null;
        target.tvTitle = null;
        target.toolbarTitleDesc = null;
        target.mRefreshLayout = null;
        target.nsv_nestedscrollview = null;
        target.asoTasks = null;
        target.mEmptyLayout = null;
        target.emptyTxt = null;
        target.civZd = null;
        target.civ_record = null;
        target.mGeEmptyLayout = null;
        target.empty_aso_tasks = null;
        target.asoAdvRecyclerView = null;
        target.advHead = null;
        target.gaoeAdv = null;
        target.advEnd = null;
        target.emptyAso = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity as target,
        // from views that may outlive this binding.
        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
        civZdView.setOnClickListener(null);
        civZdView = null;
        civRecordView.setOnClickListener(null);
        civRecordView = null;
        toolbarKefuView.setOnClickListener(null);
        toolbarKefuView = null;
    }
}
