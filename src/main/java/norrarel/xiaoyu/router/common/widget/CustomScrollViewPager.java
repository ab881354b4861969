/*
 * A ViewPager subclass that only forwards both constructors, so it behaves exactly like ViewPager
 * and can be inflated from XML.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主页和福利社的 ViewPager
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
