/*
 * Formats a count of seconds as a clock-style duration, using the US locale so the digits stay
 * ASCII.
 */
package com.draralio.sdk.common.util;

import java.util.Locale;

public class FSString {

    /**
     * 秒数转成 mm:ss，满一小时为 h:mm:ss，例如 75 为 01:15，3725 为 1:02:05
     */
    public static String formatDuration(int seconds) {
        // Negative input shows as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        // 3725 % 3600 leaves 125 seconds, which gives 2 minutes.
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
