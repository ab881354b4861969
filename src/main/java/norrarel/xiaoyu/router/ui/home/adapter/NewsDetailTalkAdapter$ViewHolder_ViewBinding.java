/*
 * Wires the views of a NewsDetailTalkAdapter row holder to its fields with ButterKnife and clears
 * them again on unbind. The constructor resolves every field from the row view by resource id.
 * unbind nulls the same fields so the holder no longer refers to the views, and it works once per
 * binding instance.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class NewsDetailTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsDetailTalkAdapter.ViewHolder target;

    @UiThread
    public NewsDetailTalkAdapter$ViewHolder_ViewBinding(NewsDetailTalkAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, so the layout must carry all ten typed views plus the plain view below.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.recount = Utils.findRequiredViewAsType(source, R.id.recount, "field 'recount'", TextView.class);
        target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageView.class);
        target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
        target.dianzannum = Utils.findRequiredViewAsType(source, R.id.dianzannum, "field 'dianzannum'", TextView.class);
        target.item_talk_review = Utils.findRequiredViewAsType(source, R.id.item_talk_review, "field 'item_talk_review'", RecyclerView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailTalkAdapter.ViewHolder target = this.target;
        // Clearing target before the fields means a second unbind call reaches this check and
        // throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.content = null;
        target.time = null;
        target.recount = null;
        target.look = null;
        target.action = null;
        target.dianzan = null;
        target.dianzannum = null;
        target.item_talk_review = null;
        target.view = null;
    }
}
