/*
 * An icon-over-title button like HomeFunctionButton but without a badge. It inflates its own
 * layout into a vertical, bottom-centred layout and reads the icon (attribute 0, with a default
 * mipmap) and title (attribute 2) from HomeButtonView. It loads icons through ImageLoader2,
 * passing a null context.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.utils.ImageLoader2;

public class ImageTextButton  extends AutoLinearLayout {
    ImageView icon;
    TextView titleView;

    View.OnClickListener clickListener;

    String title;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextButton(Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setOrientation(LinearLayout.VERTICAL);


        LayoutInflater.from(context).inflate(R.layout.view_imagetextbutton, this);
        icon = (ImageView) findViewById(R.id.item_icon);
        titleView = (TextView) findViewById(R.id.item_title);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeButtonView);
            setItemIcon(a.getResourceId(0, R.mipmap.share_weixin));
            setItemTitle(a.getString(2));
        }
    }

    public void setItemIcon(int iconRress) {
        // 0 is not a valid resource id, so it leaves the current icon in place.
        if (iconRress == 0) return;

        ImageLoader2.loadResource(null,icon, iconRress);
    }

    public void setItemIcon(String iconRress) {
        ImageLoader2.loadUrl(null,icon,iconRress);
    }

    public void setItemTitle(String title) {
        this.title = title;
        // The title is stored even when empty, but an empty value leaves the previous text shown.
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }



    public String getTitle() {
        return title;
    }


    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // The listener is set on the whole layout, so a click anywhere on icon or title fires it.
        setOnClickListener(this.clickListener);
    }

}
