/*
 * Opens the ColorOS safe center's floating window list by explicit component. When that activity
 * is missing, RomUtils opens this app's details settings instead.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * OPPO系统的悬浮窗权限
 */
public class OppoUtils {

    public static void applyOppoPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        RomUtils.startPermissionPage(context, intent);
    }
}
