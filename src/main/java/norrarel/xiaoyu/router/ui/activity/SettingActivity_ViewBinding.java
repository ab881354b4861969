/*
 * Connects SettingActivity to its layout. The constructor looks up each required view under the
 * source view, casts it to the field's type and stores it on the activity. For six of them it also
 * installs a debounced click listener that forwards to target.onClick, and keeps the raw view in a
 * private field so the listener can be removed later. unbind clears the activity's view fields and
 * those references, and works only once.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.SwitchView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window; a missing required view makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message raised when the id is absent or the
        // cast fails.
        view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
        target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
        // The raw view is kept so unbind can detach this listener.
        lvBackView = view;
        // A debounced listener drops repeated clicks that arrive before it re-enables itself, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
        target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        profileImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are only cast and assigned; nothing about them is kept in
        // this class.
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_updateName, "field 'rlPpdateName' and method 'onClick'");
        target.rlPpdateName = Utils.castView(view, R.id.rl_updateName, "field 'rlPpdateName'", RelativeLayout.class);
        updateNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right_1, "field 'imgRight1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_quite, "field 'rlQuite' and method 'onClick'");
        target.rlQuite = Utils.castView(view, R.id.rl_quite, "field 'rlQuite'", RelativeLayout.class);
        quiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_resetpassword, "field 'rlResetpassword' and method 'onClick'");
        target.rlResetpassword = Utils.castView(view, R.id.rl_resetpassword, "field 'rlResetpassword'", RelativeLayout.class);
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.swivPush = Utils.findRequiredViewAsType(source, R.id.swiv_push, "field 'swivPush'", SwitchView.class);
        target.createrText = Utils.findRequiredViewAsType(source, R.id.rl_creater_text, "field 'createrText'", RelativeLayout.class);
        target.swivAPI = Utils.findRequiredViewAsType(source, R.id.swiv_api, "field 'swivAPI'", SwitchView.class);
        target.tv_qiehuan = Utils.findRequiredViewAsType(source, R.id.tv_qiehuan, "field 'tv_qiehuan'", TextView.class);
        // rl_clear gets a click handler but no field on the activity, so clearView is the only
        // reference to it and unbind has no target field to clear for it.
        view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called while bindings are still in place; a second call throws because target is
     * already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field before clearing anything, so a repeated
        // call fails at the check instead of clearing twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvBack = null;
        target.profileImage = null;
        target.imgRight = null;
        target.rlPpdateName = null;
        target.imgRight1 = null;
        target.rlQuite = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvCache = null;
        target.rlResetpassword = null;
        target.swivPush = null;
        target.createrText = null;
        target.swivAPI = null;
        target.tv_qiehuan = null;

        // Removing the listeners drops the anonymous classes, which capture the activity as
        // target, from the views.
        lvBackView.setOnClickListener(null);
        lvBackView = null;
        profileImageView.setOnClickListener(null);
        profileImageView = null;
        updateNameView.setOnClickListener(null);
        updateNameView = null;
        quiteView.setOnClickListener(null);
        quiteView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }

    /**
     * These are the views that carry click listeners. The constructor sets them, and unbind
     * detaches their listeners and nulls them.
     */
    private View lvBackView;
    private View profileImageView;
    private View updateNameView;
    private View quiteView;
    private View resetPasswordView;
    private View clearView;
}
