/*
 * Binds the single content TextView of a NewsDetailTalkItemAdapter row holder through ButterKnife
 * and nulls it on unbind. The layout must contain a TextView with the content id, and unbind works
 * once, throwing on a second call.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class NewsDetailTalkItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsDetailTalkItemAdapter.ViewHolder target;

    @UiThread
    public NewsDetailTalkItemAdapter$ViewHolder_ViewBinding(NewsDetailTalkItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailTalkItemAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
