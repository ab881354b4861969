/*
 * Shows a TTSplashAd's splash view inside a full-screen dialog that neither back nor an outside
 * touch can cancel. The view is attached in onViewCreated, which BaseDialog runs from
 * setContentView during onCreate. As a result, the ad set through the constructor or setBean
 * before the dialog is first shown is the one displayed. hideDialog dismisses the dialog unless
 * the owner activity is finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.home.bean.ExitBean;

public class AdDialog extends BaseDialog {
    FrameLayout splash_container;
    private TTSplashAd bean;
    private Context context;
    private ExitBean.Advcontent advcontent;
    private ExitBean.Newscontent newscontent;

    public AdDialog(@NonNull Activity context, TTSplashAd bean) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.bean = bean;
        setOwnerActivity(context);
    }

    /**
     * Only affects what is shown if called before the first show; after onCreate the container is
     * not refreshed.
     */
    public void setBean(TTSplashAd bean) {
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        splash_container = (FrameLayout) findViewById(R.id.splash_container);
        // Requires a non-null bean by the time onCreate runs. A null splash view leaves the
        // container as the layout defines it.
        final View view = bean.getSplashView();
        if (view != null) {
            // A View can have only one parent, so it is detached from any earlier container first;
            // otherwise addView would throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            splash_container.removeAllViews();
            splash_container.addView(bean.getSplashView());
        }
    }

    /**
     * Skips dismissing while the owner activity is finishing, and dismisses only when the dialog
     * is showing.
     */
    public void hideDialog() {
        if ((this.context instanceof Activity) && ((Activity) this.context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
