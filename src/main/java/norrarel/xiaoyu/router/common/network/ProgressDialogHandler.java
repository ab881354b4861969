/*
 * Shows and hides a blocking, indeterminate MaterialDialog in response to SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages. The dialog field pd is the only state both paths share. Show
 * acts only while pd is null, and dismiss clears it so the next show builds a new dialog. Both run
 * on this Handler's Looper, so they never overlap.
 */
package norrarel.xiaoyu.router.common.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 加载框处理类
 */
public class ProgressDialogHandler extends Handler {

    /**
     * Message.what codes; handleMessage ignores any other value.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;//显示
    public static final int DISMISS_PROGRESS_DIALOG = 2;//消失
    private CharSequence mTitle = "";
    private CharSequence mMessage = "请稍候...";

    private MaterialDialog pd;
    private Context mContext;

    /**
     * The implicit no-arg Handler constructor binds to the calling thread's Looper, so construct
     * this on the UI thread, where the dialog is shown.
     */
    public ProgressDialogHandler(Context context) {
        mContext = context;
    }

    public ProgressDialogHandler(Context context, CharSequence title) {
        mContext = context;
        mTitle = title;
    }

    public ProgressDialogHandler(Context context, CharSequence title, CharSequence message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    private void initProgressDialog() {
        if (pd == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            // Both cancel flags are off, so neither back nor an outside touch closes the dialog;
            // only a DISMISS message does.
            builder.progress(true, 0);
            builder.canceledOnTouchOutside(false);
            builder.cancelable(false);
            builder.content(mMessage);
            // An empty title, the default, leaves the dialog without one.
            if(!TextUtils.isEmpty(mTitle)){
                builder.title(mTitle);
            }
            pd = builder.build();

            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
    private boolean isValidContext(Context c) {
        Activity a = null;
        try {
            a = (Activity) c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (a == null) {
            return false;
        } else {
            return !a.isFinishing();
        }
    }

}
