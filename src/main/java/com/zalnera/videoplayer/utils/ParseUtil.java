/*
 * Lenient conversion of text into integers and flags; neither method throws.
 */
package com.zalnera.videoplayer.utils;

public class ParseUtil {

    /**
     * 不是整数时为 0
     */
    public static int parseInt(String value) {
        try {
            // trim lets padded input such as " 42 " parse to 42. A null value fails on trim and
            // returns 0, like any non-integer text.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "true"（不分大小写）或 "1" 为 true
     */
    public static boolean parseBoolean(String value) {
        // The literals are the receivers, so a null value just gives false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
