/*
 * Formats task prices and posts a task abandon to the server.
 */
package melvedor.utils;

import java.util.Locale;

import melvedor.api.ApiClient;
import melvedor.api.JsonCallback;

import norrarel.xiaoyu.router.http.retrofit.CustomRequestParams;

/**
 * 任务的金额显示和放弃任务
 */
public class TaskUtils {

    /**
     * 金额保留两位小数，"1.5" 为 "1.50"；不是数字时抛出 NumberFormatException
     */
    public static String formatPrice(String price) {
        // Locale.US keeps a dot as the decimal mark, so "1" gives "1.00" in any locale. A null
        // price throws NullPointerException.
        return String.format(Locale.US, "%.2f", Double.parseDouble(price));
    }

    public static String getUnit() {
        return "元";
    }

    /**
     * 回到任务页时调用；这里没有缓存的任务数据，没有要刷新的
     */
    public static void refresh() {
    }

    /**
     * 放弃任务，之后可以重新领取
     */
    public static void abandonTask(String taskId) {
        // A plain JsonCallback is used, so errors show its default toasts and success is ignored.
        ApiClient.post("Tasks/abandon", new CustomRequestParams("task_id", taskId), new JsonCallback());
    }
}
