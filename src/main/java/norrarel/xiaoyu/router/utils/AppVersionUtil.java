/*
 * Applies window and input tweaks for a screen; the status bar change depends on the API level.
 */
package norrarel.xiaoyu.router.utils;

import android.app.Activity;
import android.os.Build;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * 按系统版本处理的界面设置
 */
public class AppVersionUtil {

    /**
     * 6.0 以上状态栏用深色图标（浅色背景）
     */
    public static void applyStatusBarStyle(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M); below that the status bar
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed in so that other system UI flags already set stay in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 输入框获得焦点，光标放到已有文字之后
     */
    public static void initEditText(Context context, EditText editText) {
        editText.requestFocus();
        // A selection at the text length puts the cursor after the last character; for an empty
        // field that is position 0.
        editText.setSelection(editText.getText().length());
    }
}
