// Stand-in for lzy imagepicker CropImageView: the crop frame view and its shapes.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        /**
         * Only CIRCLE here; the library's Style also has RECTANGLE.
         */
        CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
