/*
 * Shows a centered, full-width dialog with two text buttons that only pass taps on to a
 * caller-supplied CallBack. Neither button closes the dialog, so the caller decides when to call
 * hideDialog. The window is set up in onCreate and the click listeners are wired in onViewCreated.
 * hideDialog avoids dismissing once the owning activity has started finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class CancelTaskDialog extends BaseDialog {
    private CallBack callBack;
    private Context context;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * context must be an Activity, because it is cast to set the owner activity and any other
     * Context throws ClassCastException.
     */
    public CancelTaskDialog(@NonNull Context context,String taskId) {
        super(context, R.style.TransparentDialog);
        this.context=context;
        setOwnerActivity((Activity) context);
        this.taskId=taskId;

    }
    private String taskId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_canceltask);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

    }
    @Override
    protected void onViewCreated() {

        TextView giveup = findViewById(R.id.giveup);
        TextView back = findViewById(R.id.back);
        giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping does nothing at all, not even closing the dialog.
                if (callBack!=null)
                    callBack.OnCancel();

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null)
                    callBack.OnBack();

            }
        });


    }

    /**
     * Skips dismissal once the activity is finishing and otherwise dismisses only a showing
     * dialog, so calling it twice is harmless.
     */
    public void hideDialog() {
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            return;
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public interface CallBack {
        void OnCancel();
        void OnBack();
    }
}
