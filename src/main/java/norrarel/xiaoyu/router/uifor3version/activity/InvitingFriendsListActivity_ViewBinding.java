/*
 * Binds InvitingFriendsListActivity's title, RecyclerView and refresh layout fields to views found
 * in a source view, using Butter Knife. The back and close views both send their clicks to
 * onViewClicked. unbind clears every field and listener set here. It can run only once, and it
 * must run after the constructor.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class InvitingFriendsListActivity_ViewBinding implements Unbinder {
    private InvitingFriendsListActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners. Neither is stored as
     * a field on the activity.
     */
    private View viewLvBack;
    private View viewImgClose;

    @UiThread
    public InvitingFriendsListActivity_ViewBinding(InvitingFriendsListActivity target) {
        // Looks views up in the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitingFriendsListActivity_ViewBinding(final InvitingFriendsListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // the layout must contain all three views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
        viewLvBack = view;
        // Clicks arriving in quick succession are ignored, so a double tap makes only one call to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitingFriendsListActivity target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerview = null;
        target.swiprefresh = null;

        // Removing the listeners drops their hold on the activity, so it can be freed after
        // unbinding.
        viewLvBack.setOnClickListener(null);
        viewLvBack = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
