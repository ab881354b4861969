/*
 * Connects GuideSettingActivity's sixteen view fields to the layout and forwards clicks on six of
 * those views to its handlers. The constructor looks up every view in the given root, stores it on
 * the activity and keeps the clickable ones, so unbind can later detach their listeners and clear
 * the activity's fields. unbind may run only once per binding.
 */
package norrarel.xiaoyu.router.ui.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

/**
 * Keeps the activity and the clickable views so unbind can undo everything the constructor set.
 */
public class GuideSettingActivity_ViewBinding implements Unbinder {
    private GuideSettingActivity target;

    /**
     * Retained only so unbind can remove the click listener it set on each view.
     */
    private View viewJump;
    private View viewBtnBoy;
    private View viewBtnGirl;
    private View viewTagBoy;
    private View viewTagGirl;
    private View viewEnd;

    /**
     * Must run on the UI thread, after the activity's layout is in place, because every view is
     * required.
     */
    @UiThread
    public GuideSettingActivity_ViewBinding(final GuideSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for ButterKnife's error message; a
        // missing or wrongly typed view fails binding with an exception.
        view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'onViewClicked'");
        target.jump = Utils.castView(view, R.id.jump, "field 'jump'", TextView.class);
        viewJump = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start the same
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rlLogoItem = Utils.findRequiredViewAsType(source, R.id.rl_logo_item, "field 'rlLogoItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_boy, "field 'btnBoy' and method 'onViewClicked'");
        target.btnBoy = Utils.castView(view, R.id.btn_boy, "field 'btnBoy'", TextView.class);
        viewBtnBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_girl, "field 'btnGirl' and method 'onViewClicked'");
        target.btnGirl = Utils.castView(view, R.id.btn_girl, "field 'btnGirl'", TextView.class);
        viewBtnGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tag_boy, "field 'tagBoy' and method 'onViewClicked'");
        target.tagBoy = Utils.castView(view, R.id.tag_boy, "field 'tagBoy'", TextView.class);
        viewTagBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Underline views are bound as plain Views, since only their visibility is changed.
        target.lineBoy = Utils.findRequiredView(source, R.id.line_boy, "field 'lineBoy'");
        target.recwBoy = Utils.findRequiredViewAsType(source, R.id.recw_boy, "field 'recwBoy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tag_girl, "field 'tagGirl' and method 'onViewClicked'");
        target.tagGirl = Utils.castView(view, R.id.tag_girl, "field 'tagGirl'", TextView.class);
        viewTagGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lineGirl = Utils.findRequiredView(source, R.id.line_girl, "field 'lineGirl'");
        target.recwGirl = Utils.findRequiredViewAsType(source, R.id.recw_girl, "field 'recwGirl'", RecyclerView.class);
        target.llTagSex = Utils.findRequiredViewAsType(source, R.id.ll_tag_sex, "field 'llTagSex'", LinearLayout.class);
        target.tagsList = Utils.findRequiredViewAsType(source, R.id.tags_list, "field 'tagsList'", RecyclerView.class);
        // Two handlers are attached to the end button, as the description lists, and both run on
        // one listener.
        view = Utils.findRequiredView(source, R.id.end, "field 'end', method 'onViewClicked', and method 'onViewClicked'");
        target.end = Utils.castView(view, R.id.end, "field 'end'", TextView.class);
        viewEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                // Runs after the view handler, whose end branch has already saved the selections,
                // opened login and finished the activity.
                target.onViewClicked();
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches every listener set in the constructor, so the
     * views no longer call into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        GuideSettingActivity target = this.target;
        // A second call finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.jump = null;
        target.logo = null;
        target.title = null;
        target.rlLogoItem = null;
        target.btnBoy = null;
        target.btnGirl = null;
        target.llSelect = null;
        target.tagBoy = null;
        target.lineBoy = null;
        target.recwBoy = null;
        target.tagGirl = null;
        target.lineGirl = null;
        target.recwGirl = null;
        target.llTagSex = null;
        target.tagsList = null;
        target.end = null;

        // The listeners are removed in addition to clearing the fields, since each listener holds
        // its own reference to the activity.
        viewJump.setOnClickListener(null);
        viewJump = null;
        viewBtnBoy.setOnClickListener(null);
        viewBtnBoy = null;
        viewBtnGirl.setOnClickListener(null);
        viewBtnGirl = null;
        viewTagBoy.setOnClickListener(null);
        viewTagBoy = null;
        viewTagGirl.setOnClickListener(null);
        viewTagGirl = null;
        viewEnd.setOnClickListener(null);
        viewEnd = null;
    }
}
