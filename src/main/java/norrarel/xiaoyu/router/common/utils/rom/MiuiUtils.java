/*
 * Opens the MIUI permission editor for this package by action and extra. RomUtils falls back to
 * the app details page if nothing handles it.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 小米系统的悬浮窗权限
 */
public class MiuiUtils {

    public static void applyMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomUtils.startPermissionPage(context, intent);
    }
}
