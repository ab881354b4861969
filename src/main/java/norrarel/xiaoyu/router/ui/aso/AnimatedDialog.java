/*
 * Base for dialogs that inflate a layout, bind their annotated views with ButterKnife and can pop
 * a view in with a grow-and-fade animation. Calling setContentView inflates, binds and then calls
 * initViews, so subclasses set up views only inside initViews. The binding is released when the
 * dialog is detached from its window.
 */
package norrarel.xiaoyu.router.ui.aso;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AnimatedDialog extends Dialog {
    private Unbinder unbinder;
    public AnimatedDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView because ButterKnife looks the views up in
        // the hierarchy just inflated; initViews runs last so subclasses see filled fields.
        unbinder = ButterKnife.bind(this);
        initViews();
    }
    protected abstract void initViews();

    @Override
    public void onDetachedFromWindow() {
        // Relies on setContentView having run first, since that is the only place unbinder is
        // assigned.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    public void playEntranceAnimation(int duration, ViewGroup dialogView) {
        AnimatorSet set = new AnimatorSet();
        Animator[] animators = new Animator[3];
        long length = duration;
        // Scale on both axes and alpha all run from 0.1 to 1 with the same duration and start
        // together, so with duration 300 the view grows from a tenth of its size while fading in,
        // reaching full size and opacity at 300 ms.
        animators[0] = ObjectAnimator.ofFloat(dialogView, "scaleX", 0.1f, 1).setDuration(length);
        animators[1] = ObjectAnimator.ofFloat(dialogView, "scaleY", 0.1f, 1).setDuration(length);
        animators[2] = ObjectAnimator.ofFloat(dialogView, "alpha", 0.1f, 1).setDuration(length);
        set.playTogether(animators);
        set.start();
    }

}
