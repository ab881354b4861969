/*
 * Inflates popup_longpress into a focusable white popup that closes on outside touches; findView
 * reaches its items.
 */
package norrarel.xiaoyu.router.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import norrarel.xiaoyu.router.R;

/**
 * 网页图片长按弹出的菜单（查看图片、保存图片）
 */
public class LongPressPopup extends PopupWindow {

    public LongPressPopup(Activity activity, int elevation, int width, int height) {
        // The given height is doubled, so 60 becomes 120. The final true makes the popup
        // focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_longpress, null), width, height * 2, true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // elevation is given in dp and converted to pixels; for example, 4 at density 3 gives 12.
        setElevation(elevation * activity.getResources().getDisplayMetrics().density);
        setOutsideTouchable(true);
    }

    public View findView(int id) {
        return getContentView().findViewById(id);
    }
}
