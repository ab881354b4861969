/*
 * Builds a horizontal row with an image on the left and a single-line title and text stacked in a
 * column that fills the rest. bind fills the row from an ad item and loads the first picture
 * address with Glide, and the setters restyle it afterwards. Widths come from LinearLayout
 * weights, so setImageScale can split the row again by percentage.
 */
package com.norrira.library.ui.core.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;

/**
 * One ad: its picture on the left, its title and text on the right.
 */
public class AdItemView extends LinearLayout
{
    private final ImageView imageView;
    private final LinearLayout textLayout;
    private final TextView titleView;
    private final TextView textView;

    public AdItemView(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        textView = new TextView(context);
        textView.setSingleLine();
        textLayout.addView(titleView);
        textLayout.addView(textView);
        // Width 0 with weight 1 lets the text column take all the space the image leaves.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Expects the item's mate and a non-empty picture list; BannerView checks both before calling,
     * and an empty list here would throw.
     */
    void bind(NativeAdSourceBean.AdSourceBeanItem item)
    {
        NativeAdSourceBean.Mate mate = item.getMate();
        titleView.setText(mate.getAdtitle());
        textView.setText(mate.getCopywriting());
        Glide.with(getContext()).load(mate.getPicurl().get(0)).into(imageView);
    }

    /**
     * Title in the primary colour, text in the secondary one.
     */
    public void setColors(int primaryColor, int secondaryColor)
    {
        titleView.setTextColor(primaryColor);
        textView.setTextColor(secondaryColor);
    }

    public void setAdBackgroundColor(int color)
    {
        setBackgroundColor(color);
    }

    /**
     * imageScale is the picture's share of the width in percent; 0 keeps the picture's own
     * proportions.
     */
    public void setImageScale(int imageScale, ImageView.ScaleType scaleType)
    {
        imageView.setScaleType(scaleType);
        // With imageScale 0 or less, the image keeps its WRAP_CONTENT width and adjusted bounds,
        // and only the scale type changes.
        if (imageScale > 0)
        {
            // Both widths are 0, so the weights share the row; imageScale 30 gives the image 30
            // and the text 70 parts of 100.
            imageView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, imageScale));
            textLayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 100 - imageScale));
        }
    }
}
