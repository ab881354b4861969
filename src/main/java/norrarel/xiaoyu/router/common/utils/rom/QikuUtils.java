/*
 * Opens the system Settings overlay activity by explicit component. If the device has no such
 * activity, RomUtils falls back to this app's details page.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 360系统的悬浮窗权限
 */
public class QikuUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$OverlaySettingsActivity"));
        RomUtils.startPermissionPage(context, intent);
    }
}
