/*
 * Binds the layout once in the constructor. Each show call fills in model and MAC and rewires both
 * buttons to the given callback. Closing dismisses and reports false with no params. Submitting
 * hides any earlier error and reports true without dismissing.
 */
package norrarel.xiaoyu.router.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

/**
 * 输入 N 码激活路由器的对话框：显示型号和 MAC；点激活把 {对话框, 输入的 N 码} 交给回调，
 * 对话框留着显示结果（showError）或由调用方关闭
 */
public class ActivateDialog extends Dialog {
    public interface Callback {
        void onResult(boolean success, Object[] params);
    }

    private final TextView tvError;
    private final EditText edCode;

    public ActivateDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_binding_vip);
        tvError = (TextView) findViewById(R.id.tv_error);
        edCode = (EditText) findViewById(R.id.ed_n);
    }

    public void show(String model, String mac, Callback callback) {
        ((TextView) findViewById(R.id.tv_routername)).setText(model);
        ((TextView) findViewById(R.id.tv_routeraddress)).setText("MAC地址：" + mac);
        findViewById(R.id.img_delete).setOnClickListener(v -> {
            dismiss();
            callback.onResult(false, null);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            tvError.setVisibility(View.GONE);
            // params[0] is this dialog and params[1] the trimmed code; for example, " abc "
            // arrives as "abc". An empty field still calls back, with "".
            callback.onResult(true, new Object[]{this, edCode.getText().toString().trim()});
        });
        show();
    }

    public void showError(String msg) {
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
    }
}
