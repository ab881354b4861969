/*
 * Rate-limits clicks through one static timestamp that every caller shares.
 */
package norrarel.xiaoyu.router.common.utils;

/**
 * 防重复点击
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击超过1秒时返回true（本次点击有效），否则返回false。每次调用都记下本次时间。
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean valid = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // The time is stored even for rejected clicks. After an accepted tap, taps 600 and 1200 ms
        // later both return false, because each is measured from the tap just before it.
        lastClickTime = currentTime;
        return valid;
    }
}
