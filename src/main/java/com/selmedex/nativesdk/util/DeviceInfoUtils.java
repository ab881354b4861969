/*
 * Gathers device, screen, identifier, network and carrier details into a caller-supplied map of
 * string values, and starts the download service for a URL. Identifiers that need a runtime
 * permission are read only after checking it: getDeviceId returns an empty string without
 * READ_PHONE_STATE. fillDeviceInfo leaves the imei and mac keys out entirely when their permission
 * is missing. startDownloadService passes the URL to DownSdkService under the extra key
 * download_url.
 */
package com.selmedex.nativesdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selmedex.nativesdk.DownSdkService;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;

public class DeviceInfoUtils {
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImei(Context context) {
        // On API 26 and above getImei is used, and older releases fall back to getDeviceId; a
        // missing TelephonyManager yields an empty string.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return tm != null ? tm.getImei() : "";
        } else {
            return tm != null ? tm.getDeviceId() : "";
        }
    }

    public static String getDeviceId(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return "";
        }
        return telephonyManager.getDeviceId();
    }

    /**
     * Writes into and returns the same map, so existing entries with these keys are overwritten
     * and the call can be chained.
     */
    public static HashMap<String, Object> fillDeviceInfo(Context context, HashMap<String, Object> map) {
        map.put("os_type", "1");
        map.put("os_version", DeviceUtils.getSDKVersionName());
        map.put("vendor", DeviceUtils.getManufacturer());
        map.put("model", DeviceUtils.getModel());
        map.put("screen_size_width", ScreenUtils.getScreenWidth() + "");
        map.put("screen_size_height", ScreenUtils.getScreenHeight() + "");

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            map.put("imei", PhoneUtils.getIMEI());
        }

        map.put("android_id", DeviceUtils.getAndroidID());

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            map.put("mac", DeviceUtils.getMacAddress());
        }

        // Maps the utility library's network type enum name to a numeric code: wifi is 100, 2G, 3G
        // and 4G are 2, 3 and 4, and no network is 0. Any other type leaves an empty string.
        String type1 = NetworkUtils.getNetworkType().name();
        String type = "";
        if ("NETWORK_WIFI".equals(type1)) {
            type = "100";
        } else if ("NETWORK_2G".equals(type1)) {
            type = "2";
        } else if ("NETWORK_3G".equals(type1)) {
            type = "3";
        } else if ("NETWORK_4G".equals(type1)) {
            type = "4";
        } else if ("NETWORK_NO".equals(type1)) {
            type = "0";
        }

        map.put("network_type", type);

        // Carrier code: an empty operator name gives 0, names containing the first or second
        // marker text give 1 or 2, and every other name falls through to 3.
        String operatorName = NetworkUtils.getNetworkOperatorName();
        String s4 = "";
        if ("".equals(operatorName)) {
            s4 = "0";//未知运营商
            Log.e("tag", s4 + " 未知的运营商");
        } else if (operatorName.contains("移动")) {
            s4 = "1";//移动
            Log.e("tag", s4 + " 移动");
        } else if (operatorName.contains("电信")) {
            s4 = "2";//电信
            Log.e("tag", s4 + " 电信");
        } else {
            s4 = "3";//联通
            Log.e("tag", s4 + " 联通");
        }
        map.put("operator_type", s4);
        return map;
    }

    /**
     * The service is started with an explicit intent, and nothing here waits for or checks the
     * download.
     */
    public static void startDownloadService(Context context, String url){
        Log.e("dddd","启动service开始下载");
        Intent intent = new Intent(context, DownSdkService.class);
        intent.putExtra("download_url", url);
        context.startService(intent);
    }
}
