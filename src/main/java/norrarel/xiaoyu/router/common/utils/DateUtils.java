/*
 * Converts epoch-millisecond or epoch-second timestamps into display strings, and parses two date
 * patterns back into milliseconds. Each formatting method builds a new formatter per call, so the
 * calls share no state except the ONEDAY constant. getDate and both relative-time methods compare
 * against the current clock, so their output depends on when they run. Results use the device's
 * default time zone, and formatTime(String, long) also fixes the locale to China.
 */
package norrarel.xiaoyu.router.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Equals 24 × 3600 × 1000. getDate divides millisecond differences by it, and formatTime adds
     * it to a millisecond timestamp to test for yesterday.
     */
    public static final long ONEDAY = 86400000;// 一天毫秒值

    /**
     * 获取标准日期计算
     *
     * @param dbt       时间格式
     * @param cAlendard 时间戳（毫秒）
     */
    public static String getStandardDate(String dbt, long cAlendard) {
        // Formats a millisecond timestamp with the given pattern in the default time zone. A
        // malformed pattern makes applyPattern throw IllegalArgumentException.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        sdf.applyPattern(dbt);
        Date date;
        Calendar StartTime = Calendar.getInstance();
        StartTime.setTimeInMillis(cAlendard);
        date = StartTime.getTime();
        return sdf.format(date);
    }


    /**
     * 把yyyy-MM-dd格式的时间转换为时间戳，解析失败返回0
     */
    @SuppressWarnings("unused")
    public static long dateToStamp(String time) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        sdf.applyPattern("yyyy-MM-dd");
        // Stays 0 when parsing fails, so a failed parse cannot be told apart from the epoch
        // itself.
        long ts = 0;
        try {
            // Parses to local midnight of that day in the default time zone; DateFormat.parse
            // ignores any text after a valid date.
            Date date = sdf.parse(time);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ts;
    }

    /**
     * 把yyyy年MM月dd日格式的时间转换为时间戳，解析失败返回0
     */
    public static long dateToStampOffice(String time) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        sdf.applyPattern("yyyy年MM月dd日");
        // Follows the same 0-on-failure rule as dateToStamp, and the year, month and day suffix
        // characters must appear literally.
        long ts = 0;
        try {
            Date date = sdf.parse(time);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ts;
    }

    /**
     * 计算时间归属（今天、明天、后天），其余返回MM月dd日
     */
    public static String getDate(long timestampe) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int tyear = now.get(Calendar.YEAR);
        int tmonth = now.get(Calendar.MONTH);
        int tday = now.get(Calendar.DAY_OF_MONTH);
        // clear() zeroes the hour, minute, second and millisecond fields; without it, set() would
        // keep the current time of day and the base would not be midnight.
        now.clear();
        now.set(tyear, tmonth, tday);
        // The offset from midnight is rounded down to whole days, so any time before midnight
        // falls on an earlier day. Example: tomorrow 10:00 is 34 h after midnight, 34/24 = 1,
        // negated to -1, giving "明天".
        long diff = timestampe - now.getTimeInMillis();
        // For negative differences the expression rounds toward minus infinity, not toward zero:
        // an hour before today's midnight gives diff = -3600000, (-3600000 - 86400000 + 1) /
        // 86400000 = -1, so days = 1, which matches no case and falls through to the date format.
        int days = (int) -(diff >= 0 ? diff / ONEDAY : (diff - ONEDAY + 1) / ONEDAY);
        switch (days) {
            case 0:
                return "今天";
            case -1:
                return "明天";
            case -2:
                return "后天";
        }

        // Past days, and any day from three days ahead on, are shown as month and day only,
        // without the year.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        sdf.applyPattern("MM月dd日");
        Date date;
        Calendar StartTime = Calendar.getInstance();
        StartTime.setTimeInMillis(timestampe);
        date = StartTime.getTime();
        return sdf.format(date);
    }

    /**
     * 按照指定格式获取时间
     *
     * @param time    时间戳
     * @param pattern 时间格式
     * @return 按照指定格式化的时间
     */
    public static String getTime(String time, String pattern) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        sdf.applyPattern(pattern);
        Date date;
        Calendar StartTime = Calendar.getInstance();
        // time must be a decimal millisecond string; otherwise Long.valueOf throws
        // NumberFormatException, and null input fails as well.
        StartTime.setTimeInMillis(Long.valueOf(time));
        date = StartTime.getTime();
        return sdf.format(date);
    }

    /**
     * 获取Date对象是本年的第几天
     */
    public static int getTodayInYear(Date date) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date);
        // Day numbering starts at 1, so January 1 gives 1, counted in the default time zone.
        return calDateA.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时间格式化
     *
     * @param time 秒级时间戳
     * @return 刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、N天前，超过10天为yyyy-MM-dd HH:mm
     */
    public static String formatTime(String time) {
        // Works in seconds: the input is an epoch-second string, and a future time gives a
        // negative count that still returns "刚刚".
        long curtime = System.currentTimeMillis() / 1000;
        long posttime = Long.parseLong(time);
        long secondCount = curtime - posttime;
        if (secondCount < 60)
            return "刚刚";
        else if (secondCount >= 60 && secondCount < 3600)
            return (secondCount / 60) + "分钟前";
        else {
            // The seconds become milliseconds because android.text.format.DateUtils.isToday takes
            // millisecond time; shifting by ONEDAY and testing isToday again detects yesterday.
            long posttimeCount = posttime * 1000;
            if (android.text.format.DateUtils.isToday(posttimeCount))
                return "今天" + formatTime("HH:mm", posttimeCount);
            if (android.text.format.DateUtils.isToday(posttimeCount + ONEDAY))
                return "昨天" + formatTime("HH:mm", posttimeCount);
            // Example: a post 2 days 5 hours ago that is not yesterday is 190800 seconds, below
            // the 864000 limit, so it prints 190800 / 86400 = 2 followed by "天前".
            if (secondCount > 3600 * 24 * 10)
                return formatTime("yyyy-MM-dd HH:mm", posttimeCount);
            else
                return secondCount / 86400 + "天前";
        }
    }

    /**
     * 时间格式化
     *
     * @param time 秒级时间戳
     * @return 刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、N天前，超过10天为yyyy-MM-dd HH:mm
     */
    public static String dayText(String time) {
        // Uses the same steps and thresholds as formatTime(String), so both give the same text for
        // the same input.
        long curtime = System.currentTimeMillis() / 1000;
        long posttime = Long.parseLong(time);
        long secondCount = curtime - posttime;
        if (secondCount < 60)
            return "刚刚";
        else if (secondCount >= 60 && secondCount < 3600)
            return (secondCount / 60) + "分钟前";
        else {
            long posttimeCount = posttime * 1000;
            if (android.text.format.DateUtils.isToday(posttimeCount))
                return "今天" + formatTime("HH:mm", posttimeCount);
            if (android.text.format.DateUtils.isToday(posttimeCount + ONEDAY))
                return "昨天" + formatTime("HH:mm", posttimeCount);
            if (secondCount > 3600 * 24 * 10)
                return formatTime("yyyy-MM-dd HH:mm", posttimeCount);
            else
                return secondCount / 86400 + "天前";
        }
    }

    /**
     * 按照指定格式格式化毫秒时间戳
     */
    public static String formatTime(String pattern, long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        String timeStr = format.format(date);
        return timeStr;
    }

    public static String formatDuring(long mms) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String result = "";
        try {
            // The argument is multiplied by 1000, so it is read as epoch seconds and printed as
            // local clock time; any exception leaves the empty string.
            result = dateFormat.format(new java.util.Date(mms * 1000));
        } catch (Exception e) {
        }
        return result;
    }

    public static String countDownType(int second) {
        // Example: 125 seconds gives ":05" and 2 minutes, padded to "02", so "02:05". Minutes are
        // not wrapped into hours, so 3725 gives "62:05".
        String ms = (second % 60 < 10 ? ":0" + second % 60 : ":" + second % 60);
        int mf = (second / 60);
        String realmf = (mf < 10 ? "0" + mf : mf + "");
        return realmf + ms;
    }
}
