/*
 * Confirmation dialog whose two text views are injected by ButterKnife rather than looked up by
 * id. The bind button runs the CallBack and then closes the dialog, while undo only closes it. The
 * dialog cannot be dismissed by back or by a touch outside, so the user must tap one of the two
 * buttons.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;

public class DismissSureDialog extends BaseDialog {
    /**
     * Filled in by DismissSureDialog_ViewBinding and null until that binding is constructed for
     * this dialog, so onViewCreated needs the binding to exist first.
     */
    @BindView(R.id.bind)
    TextView bind;
    @BindView(R.id.undo)
    TextView undo;
    private CallBack callBack;
    private Activity context;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public DismissSureDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context=context;
        setOwnerActivity(context);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dismisssure);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
    @Override
    protected void onViewCreated() {

        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the dialog hides; without one, tapping still closes
                // it.
                if (callBack!=null)
                    callBack.bind();
                hideDialog();
            }
        });

        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

    }

    /**
     * The context is typed as Activity here, so the finishing check needs no instanceof test.
     * Dismissal happens only while the dialog is showing.
     */
    public void hideDialog() {
        if (this.context.isFinishing()) {
            return;
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public interface CallBack {
        void bind();
    }
}
