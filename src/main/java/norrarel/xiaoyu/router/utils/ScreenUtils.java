/*
 * Reads screen size and density from display metrics, and falls back to the application context
 * when no context is given.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 屏幕尺寸与 dp 换算
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? AppConfig.getContext() : context).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5, which becomes 28.
        return (int) (dp * metrics(null).density + 0.5f);
    }
}
