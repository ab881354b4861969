/*
 * Shows a full-screen dialog telling the user a permission was refused, with two buttons that
 * report the user's choice and then close it. The constructor keeps the owning Activity, onCreate
 * makes the window fill the screen and blocks every dismissal except the buttons, and
 * onViewCreated fills in the message and wires both buttons. Each button calls the optional
 * CallBack first and then hideDialog. The callback is read at click time, so setting it any time
 * before a tap is enough.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class PermissForbidDialog extends BaseDialog{

    /**
     * Always an Activity, set in the constructor; hideDialog uses it to skip dismissing while that
     * Activity is finishing.
     */
    private Context context;

    /**
     * Optional; when null the buttons only close the dialog.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }



    public PermissForbidDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permissforbid);
        // Matching the parent in both directions and clearing the decor view's padding lets the
        // transparent-style window cover the whole screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog, so the two buttons are the only way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onViewCreated() {

        TextView permisstext = findViewById(R.id.permisstext);

        // Parsed as HTML so one phrase can get its own color, and so <br> starts a new line.
        permisstext.setText(Html.fromHtml("获取权限后小鸟看看不会读取您的个人信息<br>请在\t<font color='#27313e'>权限管理</font>\t中设置开启"));

        TextView doit = findViewById(R.id.doit);
        doit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog showing.
                if (callBack!=null)
                    callBack.forward();
                hideDialog();
            }
        });

        TextView exit = findViewById(R.id.exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null)
                    callBack.exit();
                hideDialog();
            }
        });
    }



    /**
     * Returns early while the owning Activity is finishing, and dismisses only when showing, so a
     * repeated call does nothing.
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

    public interface CallBack {
        void forward();
        void exit();
    }


}
