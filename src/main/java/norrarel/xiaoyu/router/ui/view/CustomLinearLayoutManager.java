/*
 * Linear layout manager whose vertical scrolling can be switched off: canScrollVertically is true
 * only while setScrollEnabled leaves the flag on and the base manager also allows vertical
 * scrolling.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {


    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }


    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }
}
