/*
 * Formats a millisecond timestamp for chat lists by testing for today, yesterday and this year in
 * that order; the formatting itself is delegated to DateUtils.
 */
package norrarel.xiaoyu.router.common.utils;

/**
 * 聊天列表时间格式化
 */
public class TimeUtil {

    /**
     * @param time 毫秒时间戳
     * @return 今天为HH:mm，昨天为"昨天"，今年内为MM-dd，更早为yyyy-MM-dd
     */
    public static String formatTimeByChat(long time) {
        if (android.text.format.DateUtils.isToday(time)) {
            return DateUtils.formatTime("HH:mm", time);
        }
        // Shifting the time forward by DateUtils.ONEDAY and testing for today is how yesterday is
        // detected.
        if (android.text.format.DateUtils.isToday(time + DateUtils.ONEDAY)) {
            return "昨天";
        }
        // The years are compared as formatted strings.
        if (DateUtils.formatTime("yyyy", time).equals(DateUtils.formatTime("yyyy", System.currentTimeMillis()))) {
            return DateUtils.formatTime("MM-dd", time);
        }
        return DateUtils.formatTime("yyyy-MM-dd", time);
    }
}
