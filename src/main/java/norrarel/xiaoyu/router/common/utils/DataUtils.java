/*
 * Converts between Date values and strings using fixed patterns, and adds Calendar field
 * arithmetic plus today and yesterday checks. SimpleDateFormat is not thread-safe, so the shared
 * formatters live in ThreadLocals and each thread gets its own. The other methods create a new
 * formatter on every call.
 */
package norrarel.xiaoyu.router.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataUtils {
    public static final String DATE_LONG = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_SHORT = "yyyy-MM-dd";
    public static final String DATE_NORMAL = "yyyyMMdd";
    public static final String MONTH_SHORT = "yyyy-MM";

    /**
     * Formatter for the DATE_LONG pattern, one per thread; it is used only by toDate.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_LONG);
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_SHORT);
        }
    };
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Parses only the full DATE_LONG shape. A date-only string such as "yyyy-MM-dd" fails, and the
     * method returns null instead of throwing.
     */
    public static Date toDate(String sdate) {
        try {
            return dateFormater.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses the leading yyyy-MM-dd part and compares year and day of year with the current date.
     * A parse failure returns false.
     */
    public static boolean IsToday(String daystr) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(daystr);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        otherDay.setTime(date);
        int temp = Math.abs(otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR));
        if (temp == 0) {
            // Day-of-year is compared only after the years match, so the same calendar day in
            // another year is never counted as today.
            temp = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (temp == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the date falls on the day before today within the same year. The last day of
     * the previous year, seen from the first day of a year, gives false because the years differ.
     * Unparseable input throws ParseException.
     */
    public static boolean IsYesterday(String daystr) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTime(getDateFormat().parse(daystr));
        int temp = Math.abs(otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR));
        if (temp == 0) {
            temp = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (temp == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lazily creates one DATE_SHORT formatter per thread with Locale.CHINA. It is shared by
     * IsToday and IsYesterday.
     */
    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat(DATE_SHORT, Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 当前时间的字符串
     */
    public static String getNowString() {
        return dateFormat(new Date());
    }

    /**
     * 默认指定时间的字符串格式为yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormat(Date date) {
        return dateFormat(date, DATE_LONG);
    }

    /**
     * A null date means now, and a null or empty pattern means DATE_LONG.
     */
    public static String dateFormat(Date date, String pattern) {
        if (date == null) date = new Date();
        if (pattern == null || pattern.equals("")) pattern = DATE_LONG;
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    public static Date dateFromString(String strDate, String pattern) {
        // Empty strings give null, but null arguments throw because equals is called on them.
        if (strDate.equals("") || pattern.equals("")) return null;
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(strDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates to Calendar.add, so overflow rolls into larger fields: adding 1 to MONTH on the
     * 31st lands on the next month's last day.
     */
    public static Date addOnField(Date date, int filed, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(filed, value);
        return calendar.getTime();
    }

    /**
     * Returns the raw Calendar value, so MONTH is zero-based: January yields 0.
     */
    public static int getFieldOfDate(Date date, int filed) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(filed);
    }


}
