/*
 * Butter Knife binding for SureBindOldDialog: it looks up the required bind, undo and title
 * TextViews and writes them into the dialog's fields, and unbind clears those fields again. The
 * one-argument constructor searches the decor view, so it only succeeds once the content view is
 * set.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class SureBindOldDialog_ViewBinding implements Unbinder {
    private SureBindOldDialog target;

    @UiThread
    public SureBindOldDialog_ViewBinding(SureBindOldDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SureBindOldDialog_ViewBinding(SureBindOldDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the
        // quoted field name goes into that failure message.
        target.bind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'bind'", TextView.class);
        target.undo = Utils.findRequiredViewAsType(source, R.id.undo, "field 'undo'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SureBindOldDialog target = this.target;
        // target is set to null right after this check, so the exception marks a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bind = null;
        target.undo = null;
        target.title = null;
    }
}
