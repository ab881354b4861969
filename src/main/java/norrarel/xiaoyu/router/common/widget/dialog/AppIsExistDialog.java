/*
 * Shows a full-width, content-height notice that an outside touch can dismiss. Its "iknow" button
 * closes the dialog and then calls CallBack.IKnow. Dismissing by touching outside skips the
 * callback, so listeners hear only about explicit button presses.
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

public class AppIsExistDialog extends BaseDialog {

    private Context context;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public AppIsExistDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appisexist);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Setting only the outside-touch option leaves the dialog cancelable; an outside touch
        // cancels it without calling IKnow.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView iknow = findViewById(R.id.iknow);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden before the callback runs, so the callback sees it already
                // dismissed.
                hideDialog();
                if (callBack != null) {
                    callBack.IKnow();
                }
            }
        });
    }


    public interface CallBack {
        void IKnow();
    }

    /**
     * Returns early while the owner activity is finishing, and dismisses only when the dialog is
     * showing.
     */
    public void hideDialog() {
        if ((this.context instanceof Activity) && ((Activity) this.context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
