/*
 * Checks and requests the overlay (draw over other apps) permission through a lazily created
 * singleton that holds no state. The version guards keep newer APIs from being called on older
 * releases.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatWindowPermission {

    private static FloatWindowPermission instance;

    public static synchronized FloatWindowPermission getInstance() {
        if (instance == null) {
            instance = new FloatWindowPermission();
        }
        return instance;
    }

    /**
     * Android 6.0 以下默认视为已授权
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canDrawOverlays exists only from API 23, hence the guard.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public void applyPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets a non-Activity context, such as the application, start the settings
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
