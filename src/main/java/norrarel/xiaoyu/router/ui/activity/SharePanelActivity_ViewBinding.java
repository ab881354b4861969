/*
 * Connects the share panel activity's seven clickable views and its title text to fields on the
 * activity, and detaches them again later. The two-argument constructor looks up each view by id
 * under the given root, casts it to the field's type and stores it in the activity. For each
 * clickable view it also keeps the view in a private field and installs a debouncing click
 * listener that calls back into the activity. The one-argument constructor uses the window's decor
 * view as that root, and unbind may run only once, clearing both the activity fields and the
 * listeners.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.ImageTextButton;

public class SharePanelActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind sets it to null.
     */
    private SharePanelActivity target;
    /**
     * Each clickable view is kept here so that unbind can still remove its listener after the
     * matching activity field has been set to null.
     */
    private View viewImgClose;
    private View viewImgQq;
    private View viewImgSina;
    private View viewImgMore;
    private View viewImgCopylink;
    private View viewLlLayout;
    private View viewImgWx;
    private View viewImgCircle;

    @UiThread
    public SharePanelActivity_ViewBinding(SharePanelActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePanelActivity_ViewBinding(final SharePanelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this field-and-method text if the id
        // is missing from the layout, and castView throws if the found view is not an
        // ImageTextButton.
        view = Utils.findRequiredView(source, R.id.img_circle, "field 'imgCircle' and method 'onViewClicked'");
        target.imgCircle = Utils.castView(view, R.id.img_circle, "field 'imgCircle'", ImageTextButton.class);
        viewImgCircle = view;
        // A debouncing listener ignores a second click that arrives before the main thread
        // re-enables clicks, so a double tap gives one onViewClicked call. All six image buttons
        // call the same onViewClicked(View), which has to tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wx, "field 'imgWx' and method 'onViewClicked'");
        target.imgWx = Utils.castView(view, R.id.img_wx, "field 'imgWx'", ImageTextButton.class);
        viewImgWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_qq, "field 'imgQq' and method 'onViewClicked'");
        target.imgQq = Utils.castView(view, R.id.img_qq, "field 'imgQq'", ImageTextButton.class);
        viewImgQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_sina, "field 'imgSina' and method 'onViewClicked'");
        target.imgSina = Utils.castView(view, R.id.img_sina, "field 'imgSina'", ImageTextButton.class);
        viewImgSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_copylink, "field 'imgCopylink' and method 'onViewClicked'");
        target.imgCopylink = Utils.castView(view, R.id.img_copylink, "field 'imgCopylink'", ImageTextButton.class);
        viewImgCopylink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
        target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageTextButton.class);
        viewImgMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        // Unlike the six share buttons, the close view is cast to a plain ImageView.
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
        target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        viewLlLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This listener calls the no-argument onViewClicked overload, so the clicked view
                // is not passed on.
                target.onViewClicked();
            }
        });
        // The title has no click handler, so it is looked up and cast in one call and no private
        // view field is kept for it.
        target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePanelActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCircle = null;
        target.imgWx = null;
        target.imgQq = null;
        target.imgSina = null;
        target.imgCopylink = null;
        target.imgMore = null;
        target.imgClose = null;
        target.llLayout = null;
        target.shareTitle = null;

        // Listeners are removed through the kept view fields, because the activity's fields were
        // already set to null above.
        viewImgCircle.setOnClickListener(null);
        viewImgCircle = null;
        viewImgWx.setOnClickListener(null);
        viewImgWx = null;
        viewImgQq.setOnClickListener(null);
        viewImgQq = null;
        viewImgSina.setOnClickListener(null);
        viewImgSina = null;
        viewImgCopylink.setOnClickListener(null);
        viewImgCopylink = null;
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewLlLayout.setOnClickListener(null);
        viewLlLayout = null;
    }
}
