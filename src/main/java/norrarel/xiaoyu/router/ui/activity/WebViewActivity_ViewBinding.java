/*
 * Binds WebViewActivity's annotated view fields to views found by ID, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor assigns each field through findRequiredViewAsType, which fails when an ID is missing
 * or its view has the wrong type. unbind can succeed only once; a second call throws.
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
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        // Keeps the activity so that unbind can later null the same fields.
        this.target = target;

        // Each lookup needs the view to exist and to match the given class; the quoted field name
        // appears in the error when it does not.
        target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", MyWebView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RelativeLayout.class);
        target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
        target.lvBack2 = Utils.findRequiredViewAsType(source, R.id.lv_back2, "field 'lvBack2'", LinearLayout.class);
        target.ll_bar_item = Utils.findRequiredViewAsType(source, R.id.ll_bar_item, "field 'll_bar_item'", LinearLayout.class);
        target.ll_bar_item2 = Utils.findRequiredViewAsType(source, R.id.ll_bar_item2, "field 'll_bar_item2'", LinearLayout.class);
        target.llBarItemView = Utils.findRequiredViewAsType(source, R.id.ll_bar_item_view, "field 'llBarItemView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.lv_back_img, "field 'backImg'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", TextView.class);
        target.noDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'noDate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call fails the check above.
        this.target = null;

        target.webLayout = null;
        target.coordinatorLayout = null;
        target.lvBack = null;
        target.lvBack2 = null;
        target.ll_bar_item = null;
        target.ll_bar_item2 = null;
        target.llBarItemView = null;
        target.tvTitle = null;
        target.tvTitle2 = null;
        target.tvRight = null;
        target.backImg = null;
        target.rlTitle = null;
        target.imgClose = null;
        target.noDate = null;
    }
}
