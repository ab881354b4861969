package norrarel.xiaoyu.router.common.utils;

import android.app.Activity;

import com.luck.picture.lib.b_2;
import com.luck.picture.lib.config.a_2;

public class PictureSelectUtils {

    /**
     * 打开图片选择
     * @param activity
     * @param selectNums
     * @param showPicture
     * @param imageSpanCount
     * @param code 回调code
     */
    public static void selectPictue(Activity activity, int selectNums, int showPicture, int imageSpanCount, int code) {

        // selectNums, showPicture, imageSpanCount and code pass through unchanged; code is the
        // request code the caller gets back in its result callback.
        b_2.a(activity)
                .a(a_2.b())
                .b(selectNums)
                .c(showPicture)
                .d(imageSpanCount)
                .a(2)
                .f(true)
                .e(true)
                .d(true)
                .a(false)
                .c(true)
                .b(160, 160)
                .a(1, 1)
                .b(false)
                .e(code);

    }
}
