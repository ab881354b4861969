/*
 * Reports which page was selected, with its view and an isBottom flag.
 */
package norrarel.xiaoyu.router.ui.video;

import android.view.View;

public interface PageSelectedListener {
    void onPageSelected(int index, boolean isBottom, View view);
}
