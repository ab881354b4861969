/*
 * Holds one static Activity reference that any code can read or overwrite.
 */
package norrarel.xiaoyu.router.baseapplication;

import android.app.Activity;

/**
 * 当前显示的页面（BaseActivity.onResume 时记下）
 */
public class MyApp {
    public static Activity currentActivity;
}
