/*
 * Reports whether the app holds the usage-stats access granted in system settings. isPermissied
 * first asks hasOpt whether any Activity handles the usage access settings screen, then reads the
 * app-op mode for this app's own uid and package.
 */
package norrarel.xiaoyu.router.common.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.util.List;

/**
 * 使用情况访问权限
 */

public class UsageStatsManagerUtils {
    public static boolean isPermissied (Context context){
        // Below Lollipop this returns true without any check, since the usage-stats app-op
        // constant used below only exists from that level on.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            if (hasOpt(context)){
                try {

                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    AppOpsManager appops = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                    // Any mode other than MODE_ALLOWED, including MODE_DEFAULT and MODE_IGNORED,
                    // counts as not granted; the query below repeats the same check.
                    if (appops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    }
                    int mode = appops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName);
                    return mode == AppOpsManager.MODE_ALLOWED;

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }else{
                return false;
            }

        }else {
            return true;
        }

    }

    // 系统中是否存在“使用情况访问权限”设置页面
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static  boolean  hasOpt(Context context) {
        // Returns true when at least one Activity resolves the settings action with
        // MATCH_DEFAULT_ONLY; an empty list makes isPermissied report false.
        Intent intent =  new Intent(Settings. ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> resolveInfo =context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        System.out.println(resolveInfo);
        return !(resolveInfo.size()<=0);
    }
}
