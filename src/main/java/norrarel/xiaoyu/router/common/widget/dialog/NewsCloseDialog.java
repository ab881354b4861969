/*
 * Shows a popup a set distance below the top of the window with two feedback buttons for a news
 * item. Each button calls its own listener if one is set, shows the same toast and closes through
 * hideDialog. show() plays a scale-and-fade entrance on the content view found in onViewCreated.
 * The listener setters return the dialog so they can be chained.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;

import norrarel.xiaoyu.router.R;

public class NewsCloseDialog extends BaseDialog {

    private EnjoyClickListener enjoyClickListener;
    private RubbishClickListener rubbishClickListener;
    private Context context;
    /**
     * Used as the top padding of the window, so with top gravity the content starts this many
     * pixels down: 300 places it 300 pixels below the top.
     */
    private int distanceToY;//控件到顶部的距离
    private View view;

    public NewsCloseDialog setEnjoyClickListener(EnjoyClickListener enjoyClickListener) {
        this.enjoyClickListener = enjoyClickListener;
        return this;
    }

    public NewsCloseDialog setRubbishClickListener(RubbishClickListener rubbishClickListener) {
        this.rubbishClickListener = rubbishClickListener;
        return this;
    }

    /**
     * Keeps the activity so hideDialog can skip dismissing while that activity is finishing.
     */
    public NewsCloseDialog(@NonNull Activity activity, int distanceToY) {
        super(activity, R.style.TransparentDialog);
        this.context = activity;
        this.distanceToY = distanceToY;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_close_layout);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填充父布局
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The offset is applied as decor padding on a full-width, content-height window anchored
        // at the top, rather than as a window position.
        getWindow().getDecorView().setPadding(0, distanceToY, 0, 0);
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        view = findViewById(R.id.relativelayout);
        View enjoy_button = findViewById(R.id.dis_enjoy_btn);
        AppCompatTextView bad_content_btn = (AppCompatTextView) findViewById(R.id.bad_content_btn);
        enjoy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enjoyClickListener != null) {
                    enjoyClickListener.clickToClose();
                }
                ToastUtils.showShort("将减少此类内容推荐");
                hideDialog();
            }
        });

        bad_content_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rubbishClickListener != null) {
                    rubbishClickListener.clickToClose();
                }
                ToastUtils.showShort("将减少此类内容推荐");
                hideDialog();
            }
        });
    }
    /**
     * Skips dismissing while the activity is finishing, and dismisses only when the dialog is
     * showing.
     */
    public void hideDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
    /**
     * super.show() runs first so the dialog is on screen before view animates. Scale grows from
     * 10% to full in 260 ms, while alpha fades in over 500 ms and so finishes after the growth.
     */
    @Override
    public void show() {
        super.show();
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX",0.1f, 1f).setDuration(260),
                ObjectAnimator.ofFloat(view, "scaleY",0.1f, 1f).setDuration(260),
                ObjectAnimator.ofFloat(view, "alpha",0.1f, 1f).setDuration(500));
        animatorSet3.start();
    }
    /**
     * Two separate interfaces with the same method let the owner tell which button was pressed.
     */
    public interface EnjoyClickListener {
        void clickToClose();
    }
    public interface RubbishClickListener {
        void clickToClose();
    }
}
