/*
 * Returns Build.MODEL directly on each call, with no caching.
 */
package com.selmedex.nativesdk.util;

import android.os.Build;

public class DeviceModelUtils {

    public static String getDeviceModel(){
        return Build.MODEL;
    }
}
