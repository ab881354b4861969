// Stand-in for PictureSelector 2.x PictureConfig: the selection constants the stand-in uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int PREVIEW_DATA_FLAG = 2771;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
