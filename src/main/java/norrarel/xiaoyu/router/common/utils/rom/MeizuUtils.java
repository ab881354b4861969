/*
 * Opens the Meizu security app's screen by action, passing this package's name as an extra;
 * RomUtils provides the fallback.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 魅族系统的悬浮窗权限
 */
public class MeizuUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.startPermissionPage(context, intent);
    }
}
