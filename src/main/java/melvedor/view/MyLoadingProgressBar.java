/*
 * Loading spinner controlled by visibility. GONE frees its layout space, and only the XML
 * constructor exists, so it is created from layouts.
 */
package melvedor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈：startLoading 显示，stopLoading 隐藏
 */
public class MyLoadingProgressBar extends ProgressBar {

    public MyLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }
}
