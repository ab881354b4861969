/*
 * Binds DIngZhiActivity's view fields to the views in a given layout and routes their clicks to
 * the activity. The constructor finds each required view by id, casts it into the matching field,
 * and for six clickable views adds a debouncing listener that forwards to onViewClicked, keeping
 * those views so their listeners can be removed later. unbind clears the fields and listeners and
 * throws if called again after the bindings are gone.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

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

public class DIngZhiActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null so a second call can detect that the bindings
     * are already cleared.
     */
    private DIngZhiActivity target;
    /**
     * Views that received click listeners are kept here only so unbind can remove those listeners.
     */
    private View jumpView;
    private View boyView;
    private View girlView;
    private View tagBoyView;
    private View tagGirlView;
    private View endView;

    @UiThread
    public DIngZhiActivity_ViewBinding(DIngZhiActivity target, View source) {
        this.target = target;
        View view;
        // ButterKnife's Utils fails with the given description if the id is not found in source.
        view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'onViewClicked'");
        target.jump = Utils.castView(view, R.id.jump, "field 'jump'", TextView.class);
        jumpView = view;
        // The debouncing listener ignores a click that arrives while one is still being handled,
        // then forwards the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rlLogoItem = Utils.findRequiredViewAsType(source, R.id.rl_logo_item, "field 'rlLogoItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_boy, "field 'btnBoy' and method 'onViewClicked'");
        target.btnBoy = Utils.castView(view, R.id.btn_boy, "field 'btnBoy'", TextView.class);
        boyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_girl, "field 'btnGirl' and method 'onViewClicked'");
        target.btnGirl = Utils.castView(view, R.id.btn_girl, "field 'btnGirl'", TextView.class);
        girlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tag_boy, "field 'tagBoy' and method 'onViewClicked'");
        target.tagBoy = Utils.castView(view, R.id.tag_boy, "field 'tagBoy'", TextView.class);
        tagBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The underline fields are plain View, so no cast is needed.
        target.lineBoy = Utils.findRequiredView(source, R.id.line_boy, "field 'lineBoy'");
        target.recwBoy = Utils.findRequiredViewAsType(source, R.id.recw_boy, "field 'recwBoy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tag_girl, "field 'tagGirl' and method 'onViewClicked'");
        target.tagGirl = Utils.castView(view, R.id.tag_girl, "field 'tagGirl'", TextView.class);
        tagGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineGirl = Utils.findRequiredView(source, R.id.line_girl, "field 'lineGirl'");
        target.recwGirl = Utils.findRequiredViewAsType(source, R.id.recw_girl, "field 'recwGirl'", RecyclerView.class);
        target.llTagSex = Utils.findRequiredViewAsType(source, R.id.ll_tag_sex, "field 'llTagSex'", LinearLayout.class);
        target.tagsList = Utils.findRequiredViewAsType(source, R.id.tags_list, "field 'tagsList'", RecyclerView.class);
        // The end view is bound to both onViewClicked methods, so its description lists the method
        // twice.
        view = Utils.findRequiredView(source, R.id.end, "field 'end', method 'onViewClicked', and method 'onViewClicked'");
        target.end = Utils.castView(view, R.id.end, "field 'end'", TextView.class);
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // On an end click the View overload runs first, saving the channels, and then the
                // no-argument method.
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared before any field is touched, so a repeated call throws
        // instead of clearing fields twice.
        DIngZhiActivity o = target;
        if (o == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        o.jump = null;
        o.logo = null;
        o.title = null;
        o.rlLogoItem = null;
        o.btnBoy = null;
        o.btnGirl = null;
        o.llSelect = null;
        o.tagBoy = null;
        o.lineBoy = null;
        o.recwBoy = null;
        o.tagGirl = null;
        o.lineGirl = null;
        o.recwGirl = null;
        o.llTagSex = null;
        o.tagsList = null;
        o.end = null;
        // Each listener is removed so the views no longer hold a reference back to the activity
        // through it.
        jumpView.setOnClickListener(null);
        jumpView = null;
        boyView.setOnClickListener(null);
        boyView = null;
        girlView.setOnClickListener(null);
        girlView = null;
        tagBoyView.setOnClickListener(null);
        tagBoyView = null;
        tagGirlView.setOnClickListener(null);
        tagGirlView = null;
        endView.setOnClickListener(null);
        endView = null;
    }
}
