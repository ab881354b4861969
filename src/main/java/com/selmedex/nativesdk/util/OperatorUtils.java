/*
 * Returns the SIM operator name reported by the system TelephonyManager, read fresh on every call.
 */
package com.selmedex.nativesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtils {

    public static String getSimOperator(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        return telephonyManager.getSimOperatorName();
    }
}
