/*
 * Reads the name of the current Wi-Fi network from the system Wi-Fi service.
 */
package norrarel.xiaoyu.router.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 当前连接的 WiFi 名称（去掉系统加的引号），未连接时为空串
     */
    public static String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The system reports the placeholder <unknown ssid> when no name is available; it is
        // treated the same as no connection.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        // Removes every double quote, so "Home" becomes Home, and any quotes inside the name are
        // removed too.
        return info.getSSID().replace("\"", "");
    }
}
