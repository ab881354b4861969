/*
 * Opens PictureSelector's image-only gallery for the given activity with the caller's limits and
 * grid width. The chosen images come back through the activity's onActivityResult under the given
 * request code.
 */
package norrarel.xiaoyu.router.common.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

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

        // showPicture sets the minimum selection count. The picker also offers a camera entry and
        // compresses results, and it excludes GIFs and skips cropping.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(selectNums)
                .minSelectNum(showPicture)
                .imageSpanCount(imageSpanCount)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .isGif(false)
                .forResult(code);

    }
}
