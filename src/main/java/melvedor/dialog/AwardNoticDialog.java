/*
 * Shows the award message once it has been set through the setters, and hands the close action
 * back to the caller through OnFinishListener.
 */
package melvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

/**
 * 领奖提示：第几级的奖励多少元；全部完成时另加一句。“知道了”关闭提示并回调 onFinish
 */
public class AwardNoticDialog extends Dialog {
    private String level;
    private double money;
    private boolean allComplete;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public AwardNoticDialog(Context context) {
        super(context);
    }

    public void setAward(String level, double money) {
        this.level = level;
        this.money = money;
    }

    public void setAllComplete(boolean allComplete) {
        this.allComplete = allComplete;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_award_notic);
        ((TextView) findViewById(R.id.award_text)).setText("完成第" + level + "级成长任务，获得" + money + "元");
        findViewById(R.id.award_all_complete).setVisibility(allComplete ? TextView.VISIBLE : TextView.GONE);
        findViewById(R.id.award_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can safely open
            // another dialog or page.
            dismiss();
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        });
    }
}
