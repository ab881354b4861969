package norrarel.xiaoyu.router.ui.video;

import android.view.View;

/**
 * Page callbacks of PagerLayoutManager.
 */
public interface OnPageSelectedListener {
    /**
     * A page has been laid out on its own, as the first page is when the list fills.
     */
    void onPageSelected(int position, View view);

    /**
     * Scrolling settled on position. isNext is true when the last scroll step went forward.
     */
    void onPageSwitched(int position, boolean isNext, View view);

    /**
     * Scrolling stopped with view as the snapped page. isVis is true when it is the only child
     * left, i.e. fully shown.
     */
    void onPageSettled(boolean isVis, int position, View view);
}
