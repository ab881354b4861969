/*
 * Static helpers that open three kinds of dialogs: framework AlertDialogs through
 * showCommonDialog, support-library AlertDialogs through dialogHelper, and MyPromptDialog through
 * openErrorDialog. Each family of overloads narrows to one full version that fills in defaults and
 * does the work. Each full version returns without showing anything if the Activity is finishing.
 * The dialogHelper methods share the static alertDialog field, so only the most recent dialog is
 * tracked, and dismiss(DialogCallback) acts on that one.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;

public class DialogUtils {
    /**
     * Holds the latest dialog built by dialogHelper; a later call replaces it, and the reference
     * is shared by all callers.
     */
    public static Dialog alertDialog;
    public static AlertDialog dialog;

    public static void showCommonDialog(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        showCommonDialog(context, title, message, "确定", "取消", ok);
    }

    public static void showCommonDialog(Context context, String title, String message, String okString, String cancel, DialogInterface.OnClickListener ok) {
        showCommonDialog(context, 0, title, message, okString, cancel, ok);
    }

    public static void showCommonDialog(Context context, int theme, String title, String message, String okString, String cancel, DialogInterface.OnClickListener ok) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder;
        // A theme of 0 selects the builder's default theme; any other value is passed on as a
        // theme resource id.
        if (theme == 0)
            builder = new AlertDialog.Builder(context);
        else {
            builder = new AlertDialog.Builder(context, theme);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        // A null label omits that button. The negative button has no listener, so it only closes
        // the dialog.
        if (okString != null)
            builder.setPositiveButton(okString, ok);
        if (cancel != null)
            builder.setNegativeButton(cancel, null);

        builder.show();
    }


    public static void dialogHelper(Context mContext, String title, String message, String okText, String canceText, DialogCallback callback) {

        // mContext must be an Activity, since it is cast to check isFinishing. callback must be
        // non-null, because both buttons call it without a check.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (dialog, which) -> {
                    callback.ok();
                })
                .setNegativeButton(canceText, (dialog, which) -> {
                    // Goes through dismiss so the callback hears about the cancel before the
                    // tracked dialog is closed.
                    DialogUtils.dismiss(callback);
                })
                .create();

        alertDialog.show();

    }

    public static void dismiss(DialogCallback callback) {
        callback.dismiss();
        alertDialog.dismiss();
    }

    public static void dialogHelper(Context mContext, String title, String message, String okText, DialogCallback callback) {

        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        // Cancels any tracked dialog that is still showing, so at most one dialog from this method
        // is on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }

        // The dialog is not cancelable and has only a positive button, so the user leaves it only
        // by confirming. callback may be null here.
        alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (callback != null) {
                        callback.ok();
                    }
                })
                .setCancelable(false)
                .create();

        alertDialog.show();

    }


    public static void openErrorDialog(Activity activity, final SpannableString message) {
        openErrorDialog(activity, null, message);
    }

    public static void openErrorDialog(Activity activity, String message) {
        openErrorDialog(activity, null, new SpannableString(message));
    }

    public static void openErrorDialog(Activity activity, final String title, final SpannableString message) {
        openErrorDialog(activity, title, message, null, null);
    }

    public static void openErrorDialog(Activity activity, final String title, final String message) {
        openErrorDialog(activity, title, new SpannableString(message), null, null);
    }

    public static void openErrorDialog(Activity activity, final String title, final String message, String okText, final DialogCallback callback) {
        openErrorDialog(activity, title, new SpannableString(message), okText, callback);
    }

    public static void openErrorDialog(Activity activity, final String title,
                                       final SpannableString message, final String okText, final DialogCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        // A null or empty title becomes "" and a null callback becomes a no-op, so MyPromptDialog
        // receives non-null values for both.
        String title2 = TextUtils.isEmpty(title) ? "" : title;
        DialogCallback callback2 = callback == null ? new DialogCallback() {
            @Override
            public void ok() {

            }

            @Override
            public void dismiss() {

            }
        } : callback;

        if (activity == null || activity.isFinishing()) {
            return;
        }
        final MyPromptDialog myPromptDialog = new MyPromptDialog(activity, callback2, title2, message, okText);
        myPromptDialog.setCanceledOnTouchOutside(false);
        // Neither touching outside nor pressing back closes it.
        myPromptDialog.setCancelable(false);
        myPromptDialog.show();
    }

}
