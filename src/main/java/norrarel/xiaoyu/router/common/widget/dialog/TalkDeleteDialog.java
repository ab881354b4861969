/*
 * A confirmation sheet pinned to the bottom edge, with delete and cancel buttons that only forward
 * clicks to the CallBack. Neither button closes the dialog, so the caller closes it through
 * hideDialog once it has acted.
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
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

/**
 * 删除评论的确认框。按钮只回调 CallBack，由调用方决定是否关闭。
 */
public class TalkDeleteDialog extends BaseDialog {

    /**
     * Kept only so hideDialog can check whether the host Activity is finishing.
     */
    private Context context;
    private CallBack callBack;

    public TalkDeleteDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_talk_delete);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges
        // instead of keeping the window background's inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // A tap outside closes the sheet directly, without going through onCancel.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView delete = (TextView) findViewById(R.id.delete);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open after this call until the caller invokes hideDialog.
                if (callBack != null) callBack.onDelete();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onCancel();
            }
        });
    }

    public void hideDialog() {
        //Activity已结束时不再关闭弹层
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The isShowing check makes extra calls, or calls made before show, do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public interface CallBack {
        void onDelete();

        void onCancel();
    }
}
