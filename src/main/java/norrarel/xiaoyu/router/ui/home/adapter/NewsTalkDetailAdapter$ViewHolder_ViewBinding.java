/*
 * Binds the eight view fields of a NewsTalkDetailAdapter row holder from the row layout with
 * ButterKnife and nulls them on unbind. Each lookup requires its id to exist with the stated type,
 * including the LinearLayout ll_dianzan that the adapter uses as a click target.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;

public class NewsTalkDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsTalkDetailAdapter.ViewHolder target;

    @UiThread
    public NewsTalkDetailAdapter$ViewHolder_ViewBinding(NewsTalkDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
        target.dianzannum = Utils.findRequiredViewAsType(source, R.id.dianzannum, "field 'dianzannum'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageView.class);
        // ll_dianzan must be a LinearLayout; the adapter tags it with the holder and attaches its
        // like click handler to it, so it cannot be absent.
        target.ll_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'll_dianzan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsTalkDetailAdapter.ViewHolder target = this.target;
        // target is taken and cleared before the fields are nulled, so only the first unbind
        // succeeds and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.dianzan = null;
        target.dianzannum = null;
        target.content = null;
        target.time = null;
        target.action = null;
        target.ll_dianzan = null;
    }
}
