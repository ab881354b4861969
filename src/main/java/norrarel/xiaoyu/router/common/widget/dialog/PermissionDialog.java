/*
 * Shows a centered, full-width dialog that sends the user to the system usage-access settings
 * screen. Tapping the turn-on view starts that settings Activity, from the owning Activity if it
 * is alive or else from the application instance. Tapping close does nothing more. Either tap then
 * dismisses the dialog. The constructor casts its Context to Activity, so it has to be given an
 * Activity.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {

    private ImageView close;
    private TextView open;
    private Activity mContext;

    public PermissionDialog(Context context) {
        super(context);
        // Throws ClassCastException when the context is not an Activity.
        this.mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // onViewCreated sets this back to false, so outside touches stay enabled only if that
        // method runs before this line.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        open = findViewById(R.id.turnon);
        open.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {
        // Both buttons fall through to the shared dismiss at the end of this method.
        switch (v.getId()) {
            case R.id.close:
                break;
            case R.id.turnon:
                Intent intent = null;
                try {
                    // Settings.ACTION_USAGE_ACCESS_SETTINGS exists from API 21; on lower levels
                    // the intent stays null.
                    if (Build.VERSION.SDK_INT >= 21) {
                        intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    }
                    // A live Activity is preferred as the starting context; the application
                    // instance is used once it is gone or finishing.
                    if (mContext != null && !mContext.isFinishing()) {
                        mContext.startActivity(intent);
                    } else {
                        MainApplication.appInstance.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure while launching is printed and swallowed, so the dialog still
                    // dismisses below.
                    e.printStackTrace();
                }
                break;
        }
        // Skips the dismiss while the owning Activity is finishing.
        if (!mContext.isFinishing())
            dismiss();
    }
}
