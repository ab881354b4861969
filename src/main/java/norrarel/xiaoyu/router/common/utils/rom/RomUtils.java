/*
 * Tells vendors apart by Build.MANUFACTURER, and also by Build.DISPLAY for Meizu. It starts the
 * vendor permission screens that the sibling classes build, falling back when a screen is missing.
 */
package norrarel.xiaoyu.router.common.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 按厂商判断手机系统
 */
public class RomUtils {

    public static boolean checkIsMiuiRom() {
        // equalsIgnoreCase returns false for a null MANUFACTURER rather than throwing.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsMeizuRom() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.contains("Flyme"));
    }

    public static boolean checkIsHuaweiRom() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIs360Rom() {
        // Only the QiKU check ignores case; "360" must match exactly.
        return "QiKU".equalsIgnoreCase(Build.MANUFACTURER) || "360".equals(Build.MANUFACTURER);
    }

    public static boolean checkIsOppoRom() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 打开厂商的权限页；该页面不存在时改为打开本应用的详情设置页
     */
    static void startPermissionPage(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed activity matches the intent, for example
        // when a vendor screen does not exist on this device.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // The replacement intent needs the flag again because it is a new object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
