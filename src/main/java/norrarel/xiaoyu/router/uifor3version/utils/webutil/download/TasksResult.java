package norrarel.xiaoyu.router.uifor3version.utils.webutil.download;

import java.util.Map;

/**
 * The interface Tasks result.
 */
public interface TasksResult {
    /**
     * On result.
     *
     * @param resultMap     the result map
     * @param failTasksNums the fail tasks nums
     */
    public void onResult(Map<String, String> resultMap, int failTasksNums);
}
