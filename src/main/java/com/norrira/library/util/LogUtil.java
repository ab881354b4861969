/*
 * Writes debug messages to the system log under one shared tag.
 */
package com.norrira.library.util;

import android.util.Log;

public class LogUtil
{
    public static void log(String msg)
    {
        Log.d("norrira", msg);
    }
}
