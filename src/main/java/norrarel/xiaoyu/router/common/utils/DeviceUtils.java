/*
 * Reads device identity and build properties through the application-wide context, checks device
 * conditions before features are offered, and computes and checks IMEI and MEID check characters.
 * checkUsb tests USB debugging, then the SIM card, then root, and stops at the first test that
 * fails, showing one dialog and returning true. OK in the SIM and root dialogs calls checkUsb
 * again, which leads the user through the remaining checks in turn. The telephony getters return
 * an empty string when READ_PHONE_STATE is not granted, and getCnName builds on getImsi. The
 * keyboard helpers work on the given Activity's window.
 */
package norrarel.xiaoyu.router.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.widget.dialog.DialogCallback;
import norrarel.xiaoyu.router.common.widget.dialog.DialogUtils;

public class DeviceUtils {

    /**
     * 获取手机的imei，无权限时返回空串
     */
    public static String getImei() {
        // Uses MainApplication.appInstance, so it needs no Context argument but only works once
        // that field is set.
        TelephonyManager mTelephonyMgr = (TelephonyManager) MainApplication.appInstance
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(MainApplication.appInstance, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return mTelephonyMgr.getDeviceId();
    }

    /**
     * 获取手机的IMSI，无权限时返回空串
     */
    public static String getImsi() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) MainApplication.appInstance
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(MainApplication.appInstance, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return mTelephonyMgr.getSubscriberId();
    }

    /**
     * android系统版本号
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取操作系统版本
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String androidId = Settings.Secure.getString(MainApplication.appInstance
                        .getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 设备型号（去除空白）
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The pattern removes every whitespace character, so a model such as "Pixel 3 XL"
            // becomes "Pixel3XL"; a null model becomes "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 手机品牌
     */
    public static String getBrand(){
        return Build.BRAND;
    }

    /**
     * 手机产品名
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 根据IMSI获取运营商
     */

    public static String getCnName() {
        String provider = getImsi();
        // The empty string covers both a missing permission and an IMSI that is not available.
        if (provider == null || TextUtils.isEmpty(provider))
            return "";

        System.out.println(provider);

        // The carrier is chosen by the first five IMSI digits, and two prefixes share one name.
        // Any other prefix returns null rather than "".
        if (provider.startsWith("46000") || provider.startsWith("46002")) {
            return "中国移动";
        } else if (provider.startsWith("46001")) {
            return "中国联通";
        } else if (provider.startsWith("46003")) {
            return "中国电信";
        }
        return null;
    }


    public static boolean checkUsb(final Activity activity) {
        // The ADB_ENABLED setting is read with a default of 0, so a device without that setting
        // counts as having debugging off.
        if (Settings.Secure.getInt(MainApplication.appInstance.getContentResolver(), Settings.Secure
                .ADB_ENABLED, 0) > 0) {
            DialogUtils.openErrorDialog(activity, "温馨提示", "如需体验全部赚钱功能，请关闭USB调试功能！", "去设置", new
                    DialogCallback() {
                        @Override
                        public void ok() {
                            // The developer settings screen is opened on the UI thread of the
                            // activity that showed the dialog.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceUtils.startDevelopmentActivity(activity);
                                }
                            });
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            return true;
        }

        // Reached only when USB debugging is off.
        if (!ishasSimCard(activity)) {

            DialogUtils.openErrorDialog(activity, "温馨提示", "如需体验全部赚钱功能，请插入手机sim卡！", "我知道了", new
                    DialogCallback() {
                        @Override
                        public void ok() {
                            // Rerunning the whole chain shows the dialog again if the SIM is still
                            // missing; the root check runs only once a SIM is present.
                            DeviceUtils.checkUsb(activity);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            return true;
        }


        try {
            // Any exception from the root check is swallowed and treated as not rooted, so the
            // method then returns false.
            if (AppUtils.isAppRoot()) {
                DialogUtils.openErrorDialog(activity, "温馨提示", "如需体验全部赚钱功能，请使用未root的手机体验！", "我知道了", new
                        DialogCallback() {
                            @Override
                            public void ok() {
                                DeviceUtils.checkUsb(activity);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断是否有sim卡
     */
    public static boolean ishasSimCard(Context context) {
        boolean flag = true;
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only ABSENT and UNKNOWN count as no card; any other state, such as a locked or ready
        // SIM, leaves flag true.
        int simState = telephonyManager.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                flag = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                flag = false;
                break;
        }
        return flag;

    }

    @SuppressWarnings("unused")
    private static boolean checkSuFile() {
        Process process = null;
        try {
            // Runs the shell command "which su" and returns true as soon as it prints a line. Any
            // failure, including a missing "which" binary, gives false, and the process is
            // destroyed in every case.
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    // 返回第一个存在的su文件，都不存在时返回最后检查的文件
    @SuppressWarnings("unused")
    private static File checkRootFile() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        // Never null, since the array is not empty, so callers must still call exists() on the
        // returned file.
        File file = null;
        for (String path : paths) {
            file = new File(path);
            if (file.exists()) {
                return file;
            }

        }
        return file;

    }

    private static void startDevelopmentActivity(Activity activity) {
        try {
            // Each fallback is tried only when the previous startActivity throws; if all three
            // fail, nothing happens and no error is reported.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e1) {
            try {
                ComponentName componentName = new ComponentName("com.android.settings",
                        "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.View");
                activity.startActivity(intent);
            } catch (Exception e2) {
                try {
                    Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    activity.startActivity(intent);
                } catch (Exception e3) {
                }
            }
        }
    }

    public static boolean isGrantImei(String imei) {
        return checkImei(imei);
    }

    public static String formatMeid(String meid) {
        // Lengths other than 14 and 16 are returned unchanged. A 14-character input gets the
        // computed check character appended, and a 16-character input drops its first two
        // characters before doing the same, giving 15 either way.
        int length = meid.length();
        if (length == 14 || length == 16) {
            String result = "";
            if (length == 14) {
                result = meid + getmeid15(meid);
            }
            if (length == 16) {
                result = meid.substring(2) + getmeid15(meid.substring(2));
            }
            return result;
        } else {
            return meid;
        }
    }

    /**
     * Follows the same length rule as formatMeid, but a 16-character input keeps all its
     * characters and appends the check digit of its first 14.
     */
    public static String formatImei(String imei) {
        int length = imei.length();
        if (length == 14 || length == 16) {
            String result = "";
            if (length == 14) {
                result = imei + getimei15(imei);
            }
            if (length == 16) {
                result = imei + getimei15(imei.substring(0, 14));
            }
            return result;
        } else {
            return imei;
        }
    }

    /**
     * Computes a base-16 check character over 14 hex characters. Letters a to f become the numbers
     * 10 to 15, and characters at even positions are added as they are. Characters at odd
     * positions are doubled and their two base-16 digits added, with the total kept modulo 16
     * after each odd step. Example: an odd-position 'f' is 15, doubled to 30, giving 30 % 16 + 30
     * / 16 = 14 + 1 = 15.
     */
    private static String getmeid15(String meid) {
        if (meid.length() == 14) {
            String[] hexDigits1 = {"a", "b", "c", "d", "e", "f"};
            int number = 0;
            for (int i = 0; i < meid.length(); i++) {
                String _meid = meid.substring(i, i + 1);
                for (int j = 0; j < hexDigits1.length; j++) {
                    if (_meid.equalsIgnoreCase(hexDigits1[j])) {
                        _meid = "1" + String.valueOf(j);
                    }
                }
                if (i % 2 == 0) {
                    number = number + Integer.parseInt(_meid);
                } else {
                    number = (number + Integer.parseInt(_meid) * 2 % 16 + Integer.parseInt(_meid) * 2 / 16) % 16;
                }
            }
            if (number != 0) {
                // The check value is the amount that brings the total up to a multiple of 16.
                // Values 10 to 15 are printed as 'A' to 'F' by adding 55 to reach their ASCII
                // codes.
                number = 16 - number;
            }
            return "" + (number > 9 ? String.valueOf((char) (number + 55)) : String.valueOf(number));
        } else {
            return "";
        }
    }

    /**
     * Computes the Luhn check digit over 14 decimal digits. The loop advances i twice per pass to
     * take pairs, and doubles the second digit of each, subtracting 9 when the product reaches 10.
     * Example: 49015420323751 sums to 52, so the check digit is 10 - 2 = 8. A non-digit character
     * throws NumberFormatException.
     */
    private static String getimei15(String imei) {
        if (imei.length() == 14) {
            char[] digit = imei.toCharArray();
            int first = 0;
            for (int i = 0; i < digit.length; i++) {
                int tt = Integer.parseInt(String.valueOf(digit[i]));
                i++;
                int tt1 = Integer.parseInt(String.valueOf(digit[i]));
                int temp = tt1 * 2;
                if (temp >= 10) {
                    temp -= 9;
                }
                first += tt + temp;
            }
            int se = first % 10;
            int second = 0;
            if (se == 0) {
                second = 0;
            } else {
                second = 10 - se;
            }
            return "" + second;
        } else {
            return "";
        }
    }

    /**
     * 判断IMEI
     */
    public static boolean checkImei(String imei) {
        // Any letter from A to F switches the whole check to base 16, and any other non-digit
        // character rejects the input.
        boolean yn = false;
        if (TextUtils.isEmpty(imei)) {
            return false;
        }
        int len = imei.length();
        int scale = 10;
        for (int i = 0; i < len; i++) {
            char c = imei.charAt(i);
            if (!is_numeric(c)) {
                if (!((c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'))) {
                    return false;
                } else {
                    scale = 16;
                }
            }
        }
        // Decimal input must be exactly 15 digits. Hex input of 14 characters is accepted at once
        // with no checksum, and hex input of 15 characters is checked like decimal input but in
        // base 16.
        if (scale == 10 && (len != 15)) {
            return false;
        }
        if (scale == 16) {
            if (len == 14) {
                return true;
            } else if (!(len == 14 || len == 15)) {
                return false;
            }
        }
        int sumB = 0;
        for (int i = 0; i < 7; i++) {
            int a = 2 * i;
            int b = 2 * i + 1;
            int A = Integer.parseInt(imei.charAt(a) + "", scale);
            int B = Integer.parseInt(imei.charAt(b) + "", scale);
            // For each of the first seven pairs, adds the first character plus the base-scale
            // digit sum of twice the second. For decimal input this matches getimei15, so
            // 490154203237518 gives sumB 52 and reB 8, which equals its last digit.
            sumB += (A + ((B * 2) / scale) + ((B * 2) % scale));
        }
        int moB = sumB % scale;
        int reB = 0;
        if (moB > 0) {
            reB = scale - moB;
        }
        // The fifteenth character is the check character and must equal the amount that brings
        // sumB up to a multiple of the scale.
        int C = Integer.parseInt(imei.charAt(14) + "", scale);
        if (reB == C) {
            yn = true;
        }
        return yn;
    }

    public static void closeInputMethod(Activity activity) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive(); // 获取是否显示状态
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (isOpen && activity != null && activity.getCurrentFocus() != null) {
            // 强行隐藏键盘
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 当前页面输入法键盘是否显示
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的大小
        if (activity == null) return false;
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible area ends above two thirds of the window
        // height. With a 1920-pixel decor view the limit is 1280, so a visible bottom of 1000
        // returns true.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Accepts only the ASCII digits 0 to 9, unlike Character.isDigit, which also accepts other
     * Unicode digits.
     */
    private static boolean is_numeric(char value) {
        switch (value) {
            case '0':
                return true;
            case '1':
                return true;
            case '2':
                return true;
            case '3':
                return true;
            case '4':
                return true;
            case '5':
                return true;
            case '6':
                return true;
            case '7':
                return true;
            case '8':
                return true;
            case '9':
                return true;
            default:
                return false;
        }
    }
}
