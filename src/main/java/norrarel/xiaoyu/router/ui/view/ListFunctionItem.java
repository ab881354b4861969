/*
 * A list row with an icon, a title, an info text and an arrow, inflated into a relative layout. It
 * is filled from the buttonView attributes: 0 icon with a default mipmap, 2 title, 1 info. Icons
 * load through ImageLoader2 by resource id or URL, and setClickListener makes the whole row
 * clickable.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.utils.ImageLoader2;

/**
 * 列表项
 */

public class ListFunctionItem extends AutoRelativeLayout {
    ImageView icon;
    TextView titleView;
    TextView infoView;
    ImageView arrowView;

    View.OnClickListener clickListener;


    /**
     * This is the only constructor, so rows are created from XML with attributes.
     */
    public ListFunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.listview_functionitem, this);
        icon = (ImageView) findViewById(R.id.item_icon);
        titleView = (TextView) findViewById(R.id.item_title);
        arrowView = (ImageView) findViewById(R.id.item_row);
        infoView = (TextView) findViewById(R.id.item_info);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.buttonView);
        setItemIcon(a.getResourceId(0, R.mipmap.wallet_icon_store));
        setItemTitle(a.getString(2));
        setItemInfo(a.getString(1));
    }

    public void setItemIcon(int lefticon) {
        // 0 is not a valid resource id, so it leaves the current icon in place.
        if (lefticon == 0) return;

        ImageLoader2.loadResource(getContext(),icon, lefticon);
    }

    public void setItemIcon(String iconRress) {

        ImageLoader2.loadUrl(getContext(),icon,iconRress);
    }

    public void setItemTitle(String title) {
        // An empty title keeps whatever text the row already shows.
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }

    public void setItemInfo(String info) {
        // Unlike the title, null info becomes empty text and so clears the previous info.
        if (info == null) {
            info = "";
        }
        infoView.setText(info);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(this.clickListener);
    }

}
