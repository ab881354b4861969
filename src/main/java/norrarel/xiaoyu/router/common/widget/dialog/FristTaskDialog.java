/*
 * A centered, full-width prompt shown after the first task. onCreate inflates the layout and sizes
 * the window, and onViewCreated wires the single button. The button dismisses the dialog first and
 * then tells the optional CallBack.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import norrarel.xiaoyu.router.R;

/**
 * 完成首个任务后的提示框；点"我知道了"关闭并回调 IKnow。
 */
public class FristTaskDialog extends BaseDialog {

    private CallBack callBack;

    public FristTaskDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_frist_task);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Tapping outside does not close it, so the user has to go through the button that reports
        // IKnow.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onViewCreated() {
        findViewById(R.id.iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // setCallBack is optional; without a callback the button only closes the dialog.
                if (callBack != null) callBack.IKnow();
            }
        });
    }

    public interface CallBack {
        void IKnow();
    }
}
