/*
 * Connects MainActivity's view fields and tab clicks to the inflated layout, and disconnects them
 * again. The constructor finds each view by id under a root view and assigns it to the activity's
 * field, raising an error if a required view is missing or of the wrong type. The four tab layouts
 * also get a click listener that forwards to the activity's onClick. The four View fields keep
 * those layouts so unbind can remove their listeners; after unbind every bound field is null and a
 * second call throws.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Clickable tab layouts for task, play, my and home, in that order, kept only so unbind can
     * detach their listeners.
     */
    private View view2131296677;
    private View view2131296675;
    private View view2131296673;
    private View view2131296658;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        target.imgTask = Utils.findRequiredViewAsType(source, R.id.img_task, "field 'imgTask'", ImageView.class);
        target.tipTask = Utils.findRequiredViewAsType(source, R.id.tip_task, "field 'tipTask'", ImageView.class);
        target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
        // Fetched as a plain View first, so the same reference can be cast for the field, kept for
        // unbind and given the listener below.
        view = Utils.findRequiredView(source, R.id.lv_task, "field 'lvTask' and method 'onClick'");
        target.lvTask = Utils.castView(view, R.id.lv_task, "field 'lvTask'", RelativeLayout.class);
        view2131296677 = view;
        // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
        // thread after the previous click, so a rapid double tap switches the tab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgPlaymoney = Utils.findRequiredViewAsType(source, R.id.img_playmoney, "field 'imgPlaymoney'", ImageView.class);
        target.tvPlaymoney = Utils.findRequiredViewAsType(source, R.id.tv_playmoney, "field 'tvPlaymoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_playmoney, "field 'lvPlaymoney' and method 'onClick'");
        target.lvPlaymoney = Utils.castView(view, R.id.lv_playmoney, "field 'lvPlaymoney'", LinearLayout.class);
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'imgMy'", ImageView.class);
        target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_my, "field 'lvMy' and method 'onClick'");
        target.lvMy = Utils.castView(view, R.id.lv_my, "field 'lvMy'", LinearLayout.class);
        view2131296673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_Home, "field 'imgHome'", ImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_Home, "field 'tvHome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_Home, "field 'lvHome' and method 'onClick'");
        target.lvHome = Utils.castView(view, R.id.lv_Home, "field 'lvHome'", LinearLayout.class);
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgHomeguide = Utils.findRequiredViewAsType(source, R.id.imgHomeguide, "field 'imgHomeguide'", AppCompatImageView.class);
        target.bottomItem = Utils.findRequiredViewAsType(source, R.id.tag_bottom_item, "field 'bottomItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with this exception instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field so the activity no longer holds these views; hideBottomBar and
        // showBottomBar check bottomItem for null and so do nothing after this point.
        target.content = null;
        target.imgTask = null;
        target.tipTask = null;
        target.tvTask = null;
        target.lvTask = null;
        target.imgPlaymoney = null;
        target.tvPlaymoney = null;
        target.lvPlaymoney = null;
        target.imgMy = null;
        target.tvMy = null;
        target.lvMy = null;
        target.imgHome = null;
        target.tvHome = null;
        target.lvHome = null;
        target.imgHomeguide = null;
        target.bottomItem = null;

        // Removing the listeners breaks the link from the tab views back to the activity.
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
    }
}
