/*
 * A vertical, bottom-centred button that inflates an icon, a title and a badge view into itself.
 * When built from XML, it fills them from the HomeButtonView attributes. Icons load through
 * ImageLoader2 by resource id or URL. setItemTips shows the badge with text, or hides it when the
 * text is empty. setClickListener makes the whole layout clickable.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.utils.ImageLoader2;

/**
 * 功能按钮控件
 */

public class HomeFunctionButton extends AutoLinearLayout {
    ImageView icon;
    TextView titleView;
    TextView newsView;

    View.OnClickListener clickListener;

    String title;

    public HomeFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeFunctionButton(Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setOrientation(VERTICAL);


        LayoutInflater.from(context).inflate(R.layout.view_functionbutton, this);
        newsView = (TextView) findViewById(R.id.item_news);
        icon = (ImageView) findViewById(R.id.item_icon);
        titleView = (TextView) findViewById(R.id.item_title);

        // The badge starts hidden; the attribute read below can show it.
        setItemNews(false);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeButtonView);
            // Attribute 0 is the icon, with a default mipmap when absent; attribute 2 is the title
            // and attribute 1 the badge flag.
            setItemIcon(a.getResourceId(0, R.mipmap.ic_home_1));
            setItemTitle(a.getString(2));
            setItemNews(a.getBoolean(1, false));
        }
    }

    public void setItemIcon(int iconRress) {
        // 0 is not a valid resource id, so it leaves the current icon in place.
        if (iconRress == 0) return;

        ImageLoader2.loadResource(getContext(),icon, iconRress);
    }

    public void setItemIcon(String iconRress) {

        ImageLoader2.loadUrl(getContext(),icon,iconRress);
    }

    public void setItemTitle(String title) {
        this.title = title;
        // The title is stored even when empty, but an empty value leaves the previous text on
        // screen.
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }

    public void setItemTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            setItemNews(false);
            return;
        }
        setItemNews(true);
        newsView.setText(tips);
    }

    public void setItemNews(boolean visible) {

        // newsView is null if the inflated layout has no item_news view.
        if (newsView == null) return;

        if (visible) {
            newsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the layout does not shift when it appears.
            newsView.setVisibility(View.INVISIBLE);
        }
    }

    public String getTitle() {
        return title;
    }


    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(this.clickListener);
    }

}
