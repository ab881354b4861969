/*
 * Shared fixtures for the task tests: a static shadow for blankj AppUtils.isAppRoot and two static
 * helpers that set Robolectric's shadow services. ready() runs in setUp before a task screen
 * opens. It sets ADB, SIM and root state, registers a usage-access settings activity, allows usage
 * stats and overlays, places external storage, and clears FileProvider's cache. installApp
 * registers a package with a launcher activity and reports it as the only running process, in the
 * foreground.
 */
package norrarel.xiaoyu.router.ui.workmomey;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.Map;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone the task tests run on. Its state passes the task screens' device gate
 * (DeviceUtils.checkUsb: USB debugging off, a SIM ready, not rooted) and their permission checks
 * (usage access, drawing over other apps), and its Download folder lies in its external storage.
 * Test classes declare {@link Root} in their @Config.
 */
public final class TaskDevice {

    /**
     * The root check: blankj AppUtils.isAppRoot runs "su" on the host, which answers as the host's
     * user (root on a build machine), so the tests give the phone's answer instead.
     */
    @Implements(AppUtils.class)
    public static class Root {
        /**
         * Static and shared across tests; ready() puts it back to false.
         */
        public static boolean rooted;

        @Implementation
        protected static boolean isAppRoot() {
            // Replaces the library method in test classes that list Root in their @Config shadows.
            return rooted;
        }
    }

    /** USB debugging off, a SIM ready, not rooted; usage access and overlays granted. */
    public static void ready() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setAdbEnabled(false);
        // A ready SIM state, one of the device gate's checks.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        Root.rooted = false;
        // A settings activity with a DEFAULT-category filter for ACTION_USAGE_ACCESS_SETTINGS, so
        // an intent for the usage-access screen resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings", "UsageAccess"));
        IntentFilter usageAccess = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageAccess.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.settings", "UsageAccess"), usageAccess);
        // Usage stats are allowed for this app's uid and package name.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // the public Download folder lies in the external storage, as on a phone
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider keeps the roots it read first, and each test has storage of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The app is installed, with a launcher screen, and in front. */
    public static void installApp(String pkg) {
        // A minimal PackageInfo with only the package names set.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The launcher activity is named pkg + ".Main". Its ACTION_MAIN and CATEGORY_LAUNCHER
        // filter lets a launch intent for the package resolve to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // The single running process, with pid 1, listing only this package and marked as
        // foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Static helpers only; the class is never instantiated.
     */
    private TaskDevice() {
    }
}
