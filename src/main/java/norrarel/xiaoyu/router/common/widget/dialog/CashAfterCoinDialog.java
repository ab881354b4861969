/*
 * Pops up a centered dialog that displays a coin amount with a leading plus sign. It closes when
 * its content row is tapped, when the user touches outside it, or on back. The amount is fixed at
 * construction and rendered in onViewCreated, and the row tap closes the dialog through
 * hideDialog.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.CommonUtils;

public class CashAfterCoinDialog extends BaseDialog {
    private CallBack callBack;
    private Context context;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * coins must not be null, since onViewCreated calls startsWith on it.
     */
    public CashAfterCoinDialog(@NonNull Activity context, String coins) {
        super(context, R.style.TransparentDialog);
        this.context=context;
        this.coins=coins;
        setOwnerActivity(context);

    }
    private String coins;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cashaftercoin);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }
    @Override
    protected void onViewCreated() {

        LinearLayout ll_cashafter = findViewById(R.id.ll_cashafter);
        TextView tv=findViewById(R.id.coin);
        ll_cashafter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        CommonUtils.setTypeface(tv);

        // Adds a plus sign only when it is missing: "50" becomes "+50" while "+50" is kept as is.
        tv.setText(coins.startsWith("+")? coins:"+"+coins);

    }

    /**
     * Returns without dismissing when the activity is finishing; otherwise dismisses only if the
     * dialog is currently showing.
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
        void onClick();
    }
}
