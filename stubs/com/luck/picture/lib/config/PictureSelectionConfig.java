// Stand-in for PictureSelector 2.x PictureSelectionConfig: the options of the current selection.
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean enablePreview;
    public boolean isCamera;
    public boolean zoomAnim;
    public boolean enableCrop;
    public boolean isCompress;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean isGif;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        // A new object each time, so earlier getInstance results keep their old values; the
        // library resets one instance in place.
        instance = new PictureSelectionConfig();
        return instance;
    }
}
