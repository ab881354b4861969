/*
 * Writes error-level log lines; a null message is logged as the text "null".
 */
package com.draralio.sdk.common.util;

import android.util.Log;

public class FSLogcat {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
