// Stand-in for gcssloop rclayout RCImageView: an image view that shows its image (corners not rounded).
package com.gcssloop.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RCImageView extends AppCompatImageView {

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
