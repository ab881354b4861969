/*
 * Asks the user to confirm clearing search records in a centered, full-width dialog. The cancel
 * button just closes it, while the confirm button notifies the CallBack and then closes it. Window
 * setup happens in onCreate and the listeners are wired in onViewCreated. Both buttons close the
 * dialog through hideDialog.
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

public class CleanSearchRecordDialog extends BaseDialog {
    private CallBack callBack;
    private Context context;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * context must be an Activity; the cast for the owner activity throws ClassCastException
     * otherwise.
     */
    public CleanSearchRecordDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context=context;
        setOwnerActivity((Activity) context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cleansearchrecord);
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

        TextView cancel = findViewById(R.id.cancel);
        TextView sure = findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is hidden, and the dialog still closes when
                // no callback is set.
                if (callBack!=null)
                    callBack.OnSure();
                hideDialog();
            }
        });


    }

    /**
     * Does nothing while the activity is finishing; otherwise dismisses only a dialog that is
     * showing, so repeated calls are harmless.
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
        void OnSure();
    }
}
