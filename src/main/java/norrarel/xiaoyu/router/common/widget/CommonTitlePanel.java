/*
 * Wraps a shared title bar layout. The constructor finds the container with id rl_common_title
 * inside the given root view and caches its title text, two back icons, right icon and right text.
 * The setters then change text, colors, images and visibility on those cached views. The fields
 * are public, so callers can also attach listeners or adjust the views directly.
 */
package norrarel.xiaoyu.router.common.widget;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class CommonTitlePanel {
    public View rootview;
    public View view;
    public ImageView iv_back;
    public ImageView iv_back_2;
    public ImageView iv_right;
    public TextView tv_title;
    public TextView tv_right;

    public CommonTitlePanel(View rootview) {
        this.rootview = rootview;
        init();
    }

    private void init() {
        view = rootview.findViewById(R.id.rl_common_title);
        // Without the container every view field stays null, so any setter called afterwards
        // throws a NullPointerException; only use this panel on roots whose layout includes
        // rl_common_title.
        if (view == null) return;
        tv_title = view.findViewById(R.id.tv_title);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back_2 = view.findViewById(R.id.iv_back_2);
        iv_right = view.findViewById(R.id.iv_right);
        tv_right = view.findViewById(R.id.tv_right);
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setRightText(String title) {
        tv_right.setText(title);
    }

    /**
     * Takes a resource ID, which is passed to setBackgroundResource, unlike setTitleColor and
     * setRightColor, which expect a resolved color int.
     */
    public void setBackground(@ColorRes int color) {
        view.setBackgroundResource(color);
    }

    public void setRightSrc(@DrawableRes int img) {
        iv_right.setImageResource(img);
    }

    public void setLeftSrc(@DrawableRes int img) {
        iv_back.setImageResource(img);
    }

    public void setLeftVisible(boolean isShow) {
        iv_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setLeft2Visible(boolean isShow) {
        iv_back_2.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean isShow) {
        iv_right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * This toggles the right text view, while setRightVisible toggles the right image; GONE also
     * removes the view from layout.
     */
    public void setRight2Visible(boolean isShow) {
        tv_right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean isShow) {
        tv_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public void setTitleColor(@ColorInt int color) {
        tv_title.setTextColor(color);
    }

    public void setRightColor(@ColorInt int color) {
        tv_right.setTextColor(color);
    }
}
