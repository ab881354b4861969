/*
 * Reads the platform's status bar height dimension by its resource name.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which leads to the 0 result
        // here.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
