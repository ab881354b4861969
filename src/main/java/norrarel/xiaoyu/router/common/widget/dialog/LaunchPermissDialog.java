/*
 * Shows a full-screen dialog that explains a permission request and points the user to the
 * permission settings. Its single button calls the optional CallBack's doit and then dismisses.
 * Because back presses and outside touches are disabled, that button is the user's way to close
 * it.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class LaunchPermissDialog extends BaseDialog{
    private Context context;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;
    public LaunchPermissDialog(@NonNull Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.context=activity;
        setOwnerActivity(activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_launchpermiss);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity=Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填充父布局
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(p);
        // Both flags keep the user from leaving by back press or outside touch.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        TextView permisstext = (TextView)findViewById(R.id.permisstext);
        permisstext .setText(Html.fromHtml("获取权限后小鸟看看不会读取您的个人信息<br>请在	<font color='#27313e'>权限管理</font>	中设置开启"));
        TextView doit = (TextView)findViewById(R.id.doit);
        doit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing, and dismissal follows. With
                // no callback set, the button only closes the dialog.
                if(callBack!=null)callBack.doit();
                hideDialog();
            }
        });
    }

    public interface CallBack {
        void doit();
    }

    /**
     * Does nothing while the owning activity is finishing, and dismisses only when the dialog is
     * showing.
     */
    public void hideDialog() {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
