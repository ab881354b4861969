// Stand-in for zhengsr viewpagerlib ZoomIndicator: a row of dots, the current page's dot enlarged.
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ZoomIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page; called by BannerViewPager when its pages are set. */
    public void addPoints(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View point = new View(getContext());
            point.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size;
            addView(point, params);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            float scale = i == position ? 1.5f : 1f;
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
