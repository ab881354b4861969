/*
 * Shows one ad row with a title, a tag label and an image taken from an AdSourceBean item. It also
 * forwards window lifecycle and key events to an optional RightAdListener. The constructor
 * inflates the layout and finds the child views, and both setAdSourceBeanItem and setViewGroup
 * rerun bindData, which attaches a RightAdClickListener, fills the texts and image, and sizes the
 * image. The click listener reads context, appkey and listListener from this view when tapped, so
 * later setter calls still take effect.
 */
package com.selmedex.nativesdk.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.listener.ListListener;
import com.selmedex.nativesdk.util.DisplayUtil2;
import com.bumptech.glide.Glide;

public class RightAdView extends RelativeLayout {

    private RightAdListener listener;

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Receives onAdClick from RightAdClickListener after a tap on a non-empty link; null means
     * nobody is notified.
     */
    ListListener listListener;

    RelativeLayout outerView;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Sent as the "appkey" extra when a click opens the web view; it stays null until setAppkey is
     * called.
     */
    String appkey;

    public AdSourceBean.AdSourceBeanItem getAdSourceBeanItem() {
        return adSourceBeanItem;
    }

    public void setAdSourceBeanItem(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        this.adSourceBeanItem = adSourceBeanItem;
        bindData();
    }

    AdSourceBean.AdSourceBeanItem adSourceBeanItem;

    public RightAdView(Context context) {
        this(context,null);
    }

    TextView titleView;
    ViewGroup viewGroup;
    TextView ctaView;
    ImageView mainImageView;
    Context context;


    /**
     * viewGroup is only stored, but the call reruns bindData, which with a null item still resizes
     * the image.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        bindData();
    }

    public RightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_1, this, true);
        outerView = findViewById(R.id.native_outer_view_right);
        titleView = findViewById(R.id.native_text);
        ctaView = findViewById(R.id.native_cta);
        mainImageView = findViewById(R.id.native_main_image);

    }

    /**
     * Each call builds a new click listener, so the latest item's link and id replace earlier
     * ones.
     */
    private void bindData() {

        if (adSourceBeanItem != null) {
            String dstLink = adSourceBeanItem.getDstlink();
            String adId = adSourceBeanItem.getAdid();
            outerView.setOnClickListener(new RightAdClickListener(this,dstLink,adId));

        }


        if (adSourceBeanItem != null && adSourceBeanItem.getMate() != null) {


            if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getAdtitle())) {
                titleView.setText(adSourceBeanItem.getMate().getAdtitle());
            } else {
                // A missing or empty title falls back to a fixed label, and the tag below does the
                // same.
                titleView.setText("广告");
            }

            if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getTag())) {
                ctaView.setText(adSourceBeanItem.getMate().getTag());
            } else {
                ctaView.setText("广告");
            }



            // Only the first picture URL is loaded; a null or empty list leaves whatever image was
            // shown before.
            if (adSourceBeanItem.getMate().getPicurl() != null && !adSourceBeanItem.getMate().getPicurl().isEmpty()) {
                String s = adSourceBeanItem.getMate().getPicurl().get(0);

                Glide.with(context).load(s).into(mainImageView);

            }


        }

        // context must be an Activity, or this cast throws ClassCastException; the constructors
        // store whatever context they are given.
        float screenWidth = DisplayUtil2.getScreenWidth((Activity) context);
        // The margin is 15% of 100 dp in pixels. If dip2px returns 300, padding is 45, and on a
        // 1080-pixel-wide screen imageWidth is (int)(1080 × 0.29) = 313.
        int padding=  (int)  (DisplayUtil2.dip2px(context,100)*0.15);

        int imageWidth = (int)(screenWidth * 0.29);

        // This cast requires mainImageView's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mainImageView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = imageWidth;
        layoutParams.setMargins(0,padding,padding,padding);
        mainImageView.setLayoutParams(layoutParams);


    }


    public void setListener(RightAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onAdDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onAdVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onAdWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * With a listener set, its result alone decides whether the key is consumed. Without one,
     * super still runs, but false is returned whatever super reports.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onAdKeyDown(keyCode, event);
        } else {
            super.onKeyDown(keyCode, event);
            return false;
        }
    }

    /**
     * Each callback fires only while a listener is set, and onAdKeyDown's return value becomes
     * onKeyDown's result.
     */
    public interface RightAdListener {
        void onAdAttached();

        @SuppressLint("MissingSuperCall")
        void onAdDetached();

        void onAdVisibilityChanged(int visibility);

        void onAdWindowFocusChanged(boolean hasWindowFocus);

        boolean onAdKeyDown(int keyCode, KeyEvent event);
    }
}
