/*
 * Asks whether to unfollow nickName and end the friendship, and passes the two button taps to a
 * CallBack without closing itself. The constructor keeps the nickname and casts the context to
 * Activity to set the owner. onCreate fills in the message and sets a full-width, vertically
 * centered window. onViewCreated connects giveup to OnCancel and back to OnBack, and callers close
 * the dialog with hideDialog.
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

public class CancelFocusEachDialog extends BaseDialog {
    private Context context;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    public CancelFocusEachDialog(@NonNull Context context, String nickName) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        // A context that is not an Activity throws ClassCastException here.
        setOwnerActivity((Activity) context);
        this.nickName = nickName;
    }

    private TextView content;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_cancel_focus_each);
        content = (TextView) findViewById(R.id.content_text);

        content.setText("确认要取消关注" + nickName + "吗\n取消后将解除好友关系");
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        // Unlike the bind-phone dialog, a tap outside dismisses this one.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView giveup = (TextView) findViewById(R.id.giveup);
        TextView back = (TextView) findViewById(R.id.back);
        giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only notify; closing is left to the caller, and with no callBack set
                // a tap does nothing.
                if (callBack != null) callBack.OnCancel();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.OnBack();
            }
        });
    }

    /**
     * Dismisses only if the dialog is showing and its Activity context is not finishing.
     */
    public void hideDialog() {
        //Activity已结束时不再关闭弹层
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public  interface CallBack {
        void OnCancel();
        void OnBack();
    }
}
