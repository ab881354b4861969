/*
 * Shows a centered, full-width help prompt. Tapping the ll_help area opens a web page whose
 * address is read from SharedPreferences under "helpmasterurl", then closes the dialog through
 * hideDialog. A CallBack can be stored through setCallBack.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPUtils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.UIHelper;

public class HelpMasterDialog extends BaseDialog {

    /**
     * Holds the Activity passed to the constructor so hideDialog can check whether it is
     * finishing.
     */
    private Context context;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public HelpMasterDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_helpmaster);


        // Centered gravity with WRAP_CONTENT height keeps the window only as tall as its layout,
        // unlike the full-screen dialogs beside it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    @Override
    protected void onViewCreated() {
        findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time, so a value saved after the dialog was built is
                // still used. Navigation starts before hideDialog, so the web screen opens even
                // when the dismiss is skipped.
                UIHelper.toWebTestActivity(context, SPUtils.getInstance().getString("helpmasterurl"));
                hideDialog();
            }
        });
    }


    /**
     * Skips dismiss while the owning activity is finishing and only dismisses a showing dialog.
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
        void onClick();
    }
}
