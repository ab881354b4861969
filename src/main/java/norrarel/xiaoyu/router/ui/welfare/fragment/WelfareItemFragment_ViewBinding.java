/*
 * Butter Knife binding for WelfareItemFragment: the constructor finds each of the seven annotated
 * views by id in the given root and assigns it to the fragment's field, and unbind nulls them all
 * again. findRequiredViewAsType fails with the quoted field description when an id is missing or
 * has another type.
 */
package norrarel.xiaoyu.router.ui.welfare.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;

public class WelfareItemFragment_ViewBinding implements Unbinder {
    private WelfareItemFragment target;

    @UiThread
    public WelfareItemFragment_ViewBinding(WelfareItemFragment target, View source) {
        this.target = target;

        // The layout must hold these ids with these view types, and the fields stay unset until
        // this constructor runs.
        target.imgNewUser = Utils.findRequiredViewAsType(source, R.id.img_newUser, "field 'imgNewUser'", ImageView.class);
        target.proRead = Utils.findRequiredViewAsType(source, R.id.pro_read, "field 'proRead'", CircleProgressView.class);
        target.proItem = Utils.findRequiredViewAsType(source, R.id.pro_item, "field 'proItem'", RelativeLayout.class);
        target.rewardtime = Utils.findRequiredViewAsType(source, R.id.rewardtime, "field 'rewardtime'", TextView.class);
        target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
        target.ll_nonetwork = Utils.findRequiredViewAsType(source, R.id.ll_nonetwork, "field 'll_nonetwork'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareItemFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views, so later callbacks must check for null, as
        // several in the fragment do.
        target.imgNewUser = null;
        target.proRead = null;
        target.proItem = null;
        target.rewardtime = null;
        target.fl_web = null;
        target.swiprefresh = null;
        target.ll_nonetwork = null;
    }
}
