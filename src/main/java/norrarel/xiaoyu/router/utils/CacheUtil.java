/*
 * Formats a speed in bytes per second for display, either split into number and unit or joined
 * into one string.
 */
package norrarel.xiaoyu.router.utils;

import java.util.Locale;

/**
 * 网速显示：字节/秒换成 KB 或 MB，保留一位小数
 */
public class CacheUtil {

    /**
     * 拆成 {数字, 单位}，例如 2048 → {"2.0", "KB"}，3145728 → {"3.0", "MB"}
     */
    public static Object[] splitSpeed(long bytes) {
        double kb = bytes / 1024.0;
        // The switch to MB happens at 1024 KB. For example, 1048575 bytes is just under that and
        // gives "1024.0" KB after rounding.
        if (kb >= 1024) {
            return new Object[]{String.format(Locale.US, "%.1f", kb / 1024), "MB"};
        }
        return new Object[]{String.format(Locale.US, "%.1f", kb), "KB"};
    }

    public static String formatSpeed(long bytes) {
        Object[] speed = splitSpeed(bytes);
        // For example, formatSpeed(2048) gives "2.0KB", with no space between number and unit.
        return speed[0] + "" + speed[1];
    }
}
