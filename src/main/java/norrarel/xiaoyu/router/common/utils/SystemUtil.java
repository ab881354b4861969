/*
 * Shows a Toast that uses a view built by the caller, centered on screen.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class SystemUtil {

    /**
     * 以自定义布局居中显示一个Toast，duration为Toast.LENGTH_SHORT或LENGTH_LONG
     */
    public static void showMyToast(Context context, View view, int duration) {
        // A null context or view makes the call do nothing instead of throwing.
        if (context == null || view == null) {
            return;
        }
        // The application context keeps the Toast from holding the caller's Activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
