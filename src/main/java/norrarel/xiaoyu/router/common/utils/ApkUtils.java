/*
 * Small wrappers for preparing and installing a downloaded APK and for asking whether a package is
 * in the foreground; the calls go straight to AppUtils.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * 安装包相关
 */
public class ApkUtils {

    /**
     * 让下载到私有目录的安装包对安装程序可读
     */
    public static void setPermission(String path) {
        File file = new File(path);
        // Passing false as ownerOnly grants read access to all users, not only the owner.
        file.setReadable(true, false);
    }

    public static void installAPk(Context context, File apkFile) {
        AppUtils.installApp(apkFile);
    }

    /**
     * 包名对应的应用是否在前台
     */
    public static boolean isAppForeground(String packageName) {
        return AppUtils.isAppForeground(packageName);
    }
}
