/*
 * Base for the app's dialogs. The final setContentView binds ButterKnife and then calls
 * onViewCreated, so subclasses look up their views there. The binding is released when the window
 * detaches.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import norrarel.xiaoyu.router.R;

public abstract class BaseDialog extends Dialog {

    private Unbinder unbinder;

    /**
     * Uses the TransparentDialog theme when no theme is given.
     */
    public BaseDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    /**
     * Final, so every subclass gets binding followed by onViewCreated, in that order.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        onViewCreated();
    }

    @Override
    public void onDetachedFromWindow() {
        // Assumes setContentView(int) has run; without it, unbinder is still null here.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    protected abstract void onViewCreated();
}
