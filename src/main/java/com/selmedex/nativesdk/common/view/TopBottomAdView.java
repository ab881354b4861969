/*
 * Shows an ad card with a title, a tag label and a full-width image from an AdSourceBean item, and
 * forwards window lifecycle and key events to an optional TopBottomAdListener. Only
 * setAdSourceBeanItem runs bindData, which attaches a TopBottomAdClickListener, fills the texts
 * and image, and then sizes the title, tag and image from a 300 dp base; setViewGroup just stores
 * its argument. The click listener reads context, appkey and listListener from this view at tap
 * time.
 */
package com.selmedex.nativesdk.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

public class TopBottomAdView extends RelativeLayout {
    private TopBottomAdListener listener;

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Told of each tap that launches a link; null means no notification.
     */
    ListListener listListener;

    TextView titleView;
    TextView ctaView;

    RelativeLayout outerView;

    ImageView mainImageView;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Passed as the "appkey" extra when a click opens the web view.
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

    public TopBottomAdView(Context context) {
        this(context,null);
    }




    ViewGroup viewGroup;

    Context context;
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;

    }

    public TopBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation uses the application context from Utils.getApp(), while Glide and the click
        // listener use the stored constructor context.
        LayoutInflater.from(Utils.getApp()).inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_2, this, true);
        outerView = findViewById(R.id.native_outer_view_long);

        titleView = findViewById(R.id.native_text);
        ctaView = findViewById(R.id.native_cta);
        mainImageView = findViewById(R.id.native_main_image);
    }


    /**
     * adSourceBeanItem must be non-null here, because the mate step reads it without a guard and
     * throws NullPointerException on null.
     */
    private void bindData() {
        if (adSourceBeanItem != null) {
            String dstLink = adSourceBeanItem.getDstlink();
            String adId = adSourceBeanItem.getAdid();
            outerView.setOnClickListener(new TopBottomAdClickListener(this,dstLink,adId));

        }


        if (adSourceBeanItem.getMate() != null) {

            if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getAdtitle())) {
                titleView.setText(adSourceBeanItem.getMate().getAdtitle());
            } else {
                // An empty or null title falls back to a fixed label, and the tag below does the
                // same.
                titleView.setText("广告");
            }

            if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getTag())) {
                ctaView.setText(adSourceBeanItem.getMate().getTag());
            } else {
                ctaView.setText("广告");
            }



            // Only the first picture URL is used; a null or empty list leaves the image unchanged.
            if (adSourceBeanItem.getMate().getPicurl() != null && !adSourceBeanItem.getMate().getPicurl().isEmpty()) {
                String s = adSourceBeanItem.getMate().getPicurl().get(0);

                Glide.with(context).load(s).into(mainImageView);
            }


        }



        // The cast requires context to be an Activity and throws ClassCastException otherwise.
        DisplayUtil2.getScreenWidth((Activity) context);

        // All sizes derive from 300 dp. If dip2px returns 900, margin = 45, padding = 27, title
        // height = (int)(900 × 0.16) = 144 and tag height = 54.
        int s = DisplayUtil2.dip2px(context, 300);
        float v = s;

        int margin = (int)(v*0.05);
        int padding = (int)(v*0.03);
        // The title keeps margins on the left, top and right and a smaller padding-sized gap
        // below. Its width wraps the text. Like the two casts below, this one needs the parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams  =  (LayoutParams) titleView.getLayoutParams();
        layoutParams.height=(int)(v*0.16);
        layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(margin,margin,margin,padding);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);


        // The tag strip is 6% of the base tall, with padding above and below and the full margin
        // at the sides.
        RelativeLayout.LayoutParams layoutParams2  =  (LayoutParams) ctaView.getLayoutParams();
        layoutParams2.height=(int)(v*0.06);
        layoutParams2.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.setMargins(margin,padding,margin,padding);
        ctaView.setLayoutParams(layoutParams2);
        ctaView.setGravity(Gravity.CENTER);


        // The image spans the card width minus the side margins, keeps its natural height, and
        // gets no top margin.
        RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) mainImageView.getLayoutParams();
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.setMargins(margin,0,margin,padding);

        mainImageView.setLayoutParams(layoutParams3);

    }


    /**
     * Passing null stops all lifecycle and key callbacks; only the last listener set is used.
     */
    public void setListener(TopBottomAdListener listener) {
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
     * A set listener's result alone decides whether the key is consumed. Without one, super runs,
     * but false is returned regardless.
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
     * Each method is called only while a listener is set, and onAdKeyDown's result becomes
     * onKeyDown's return value.
     */
    public interface TopBottomAdListener {
        void onAdAttached();

        @SuppressLint("MissingSuperCall")
        void onAdDetached();

        void onAdVisibilityChanged(int visibility);

        void onAdWindowFocusChanged(boolean hasWindowFocus);

        boolean onAdKeyDown(int keyCode, KeyEvent event);
    }
}
