// Stand-in for svgaplayer SVGAImageView: an image view; playing an SVGA animation is a renderer's work, so starting and stopping do nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How often the animation repeats. */
    public void setLoops(int loops) {
    }

    /**
     * The loop count given to setLoops is dropped too; in the library, a loop count of 0 plays
     * forever.
     */
    public void startAnimation() {
    }

    public void stopAnimation() {
    }
}
