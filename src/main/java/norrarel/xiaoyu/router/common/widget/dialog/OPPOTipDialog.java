/*
 * Shows a centered, full-width tip with one button, which runs the optional CallBack.onForward and
 * then closes the dialog. Touching outside also closes it.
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

public class OPPOTipDialog extends BaseDialog {
    private Context context;

    public interface CallBack {
        void onForward();
    }

    /**
     * context must be an Activity, because it is cast for setOwnerActivity.
     */
    public OPPOTipDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity((Activity) context);
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oppotip);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView opposet = findViewById(R.id.opposet);
        opposet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before hideDialog, so it sees the dialog still showing.
                if (callBack != null) {
                    callBack.onForward();
                }
                hideDialog();
            }
        });

    }

    /**
     * Skips dismissal while the owning activity is finishing, and dismisses only a showing dialog.
     */
    public void hideDialog() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }


}
