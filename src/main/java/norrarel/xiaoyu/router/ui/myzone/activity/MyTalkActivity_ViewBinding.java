/*
 * Assigns the eight view fields that MyTalkActivity uses from the views with matching ids under
 * the source view, checking each view's type as it goes. findRequiredViewAsType throws when an id
 * is absent or the view has another class, so the layout must contain all eight. unbind nulls the
 * same fields and this object's target reference, and a second unbind throws
 * IllegalStateException.
 */
package norrarel.xiaoyu.router.ui.myzone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.GifView;

public class MyTalkActivity_ViewBinding implements Unbinder {
    private MyTalkActivity target;

    @UiThread
    public MyTalkActivity_ViewBinding(MyTalkActivity target, View source) {
        // The target reference is kept so that unbind can clear the same fields later.
        this.target = target;

        target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
        target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
        target.havetalk = Utils.findRequiredViewAsType(source, R.id.havetalk, "field 'havetalk'", TextView.class);
        target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", NestedScrollView.class);
        target.loadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'loadingGif'", GifView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTalkActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null. Only swiprefresh is null-checked in
        // the response callbacks.
        target.review = null;
        target.ll_nodata = null;
        target.swiprefresh = null;
        target.look = null;
        target.havetalk = null;
        target.nest = null;
        target.loadingGif = null;
        target.dialog = null;
    }
}
