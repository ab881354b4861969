/*
 * Shows a centered, full-width tip with two buttons, notip and iknow, which forward their taps to
 * the CallBack as OnNoTip and OnIKnow. Neither button closes the dialog itself, so the listener
 * decides whether to call hideDialog; an outside tap also cancels it.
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

public class HuaWeiTipDialog extends BaseDialog {
    private CallBack callBack;
    private Context context;

    public HuaWeiTipDialog(@NonNull Context activity) {
        super(activity, R.style.TransparentDialog);
        this.context = activity;
        // The cast requires the passed Context to be an Activity, or it throws ClassCastException.
        setOwnerActivity((Activity) activity);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huaweitip);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Centered with WRAP_CONTENT height, so the window is only as tall as its layout.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        // Only the outside-tap rule is set here; back-key cancellation stays at the Dialog
        // default.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView notip = findViewById(R.id.notip);
        TextView iknow = findViewById(R.id.iknow);
        notip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a CallBack set, taps on either button do nothing and the dialog stays
                // open.
                if(callBack != null) {
                    callBack.OnNoTip();
                }
            }
        });
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null) {
                    callBack.OnIKnow();
                }
            }
        });
    }

    /**
     * Skips dismiss while the owning activity is finishing and does nothing if already hidden, so
     * a CallBack may call it freely.
     */
    public void hideDialog() {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public interface CallBack {
        void OnNoTip();
        void OnIKnow();
    }
}
