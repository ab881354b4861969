/*
 * Lists the package name of every installed package the PackageManager reports. Flags 0 ask for no
 * extra package details.
 */
package melvedor.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的包名
 */
public class PackageScanner {
    public static List<String> listInstalledPackages(PackageManager pm) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
