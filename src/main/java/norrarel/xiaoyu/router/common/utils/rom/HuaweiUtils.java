/*
 * Opens the Huawei system manager's add-view monitor screen by explicit component.
 * RomUtils.startPermissionPage opens the app details page instead when that screen is absent.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 华为系统的悬浮窗权限
 */
public class HuaweiUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        RomUtils.startPermissionPage(context, intent);
    }
}
