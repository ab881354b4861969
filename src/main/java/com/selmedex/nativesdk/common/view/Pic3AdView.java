/*
 * Three-picture ad row: a RelativeLayout that inflates a row with a title, a tag text and a
 * LinearLayout holding three images, then fills and sizes them from an AdSourceBeanItem.
 * bindAdItem runs from both setAdSourceBeanItem and setViewGroup, so calling both binds twice.
 * Each run sets the click listener, reloads the images and reapplies the sizes. Window attach,
 * detach, visibility, focus and key events are forwarded to an optional AdEventListener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.listener.ListListener;
import com.selmedex.nativesdk.util.DisplayUtil2;
import com.bumptech.glide.Glide;

public class Pic3AdView extends RelativeLayout {

    Context context;
    TextView ctaView;
    TextView titleView;
    ViewGroup parentView;
    String appKey ;
    LinearLayout picContainer;
    AdSourceBean.AdSourceBeanItem adItem;

    RelativeLayout outerView;

    /**
     * Receives forwarded window and key events and may stay null.
     */
    private AdEventListener listener;
    ListListener listListener;

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    public void setAppkey(String appkey){
        this.appKey = appkey;
    }

    public AdSourceBean.AdSourceBeanItem getAdSourceBeanItem() {
        return adItem;
    }

    public void setAdSourceBeanItem(AdSourceBean.AdSourceBeanItem bean) {
        this.adItem = bean;
        bindAdItem();
    }

    public Pic3AdView(Context context) {
        this(context,null);
    }

    public void setViewGroup(ViewGroup viewGroup){
        this.parentView = viewGroup;
        // If no item has been set yet, this call only applies the sizes.
        bindAdItem();
    }

    ImageView pic1View;
    ImageView pic2View;
    ImageView pic3View;

    public Pic3AdView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_3, this, true);

         outerView = this.findViewById(R.id.native_outer_view_3);

         picContainer = this.findViewById(R.id.ll_pic);
        titleView = this.findViewById(R.id.native_text);
        ctaView = this.findViewById(R.id.native_cta);
        pic1View = this.findViewById(R.id.pic_1);
        pic2View = this.findViewById(R.id.pic_2);
        pic3View = this.findViewById(R.id.pic_3);

    }

    /**
     * A null adItem skips the listener, texts and images but still applies every size.
     */
    private void bindAdItem(){
        if(adItem != null){
            final String dstLink = adItem.getDstlink();
            final String adId = adItem.getAdid();
            // The click listener is set only for a non-empty dstLink; an empty link leaves any
            // listener from an earlier binding in place.
            if(!TextUtils.isEmpty(dstLink)) {
                outerView.setOnClickListener(new Pic3AdClickListener(this,dstLink,adId));
            }
        }

        if(adItem != null && null != adItem.getMate()) {
            //小标题
            if (!TextUtils.isEmpty(adItem.getMate().getAdtitle())) {
                titleView.setText(adItem.getMate().getAdtitle());
            }else{
                titleView.setText("广告");
            }

            //底部小标签
            if (!TextUtils.isEmpty(adItem.getMate().getTag())) {
                ctaView.setText(adItem.getMate().getTag());
            } else {
                ctaView.setText("广告");
            }

            // Images load only when exactly three URLs are present; any other count loads none and
            // leaves earlier images in the views.
            if (adItem.getMate().getPicurl() != null && !adItem.getMate().getPicurl().isEmpty() && adItem.getMate().getPicurl().size() ==3) {
                final String picUrl1 = adItem.getMate().getPicurl().get(0);
                final String picUrl2 = adItem.getMate().getPicurl().get(1);
                final String picUrl3 = adItem.getMate().getPicurl().get(2);

                //三图
                Glide.with(context).load(picUrl1).into(pic1View);
                Glide.with(context).load(picUrl2).into(pic2View);
                Glide.with(context).load(picUrl3).into(pic3View);
            }
        }

        // The context must be an Activity here, since it is cast to read the screen width that the
        // picture widths come from.
        final float width = DisplayUtil2.getScreenWidth((Activity) context);

        // If dpToPx returns 360 px, titleMargin = 32, contentMargin = 14, title height = 93 and
        // picHeight = (int)140.4 = 140.
        float height = DisplayUtil2.dpToPx(context, 180);
        int titleMargin = (int) (height*0.09);
        int contentMargin= (int) (height*0.04);
        // picSpace is 1.4% of screen width: 1080 px gives (int)15.12 = 15.
        int picSpace= (int) (width*0.014);
        //小字
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        int titleHeight = (int) (float) (height*0.26);
        layoutParams.width=  RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = titleHeight;
        layoutParams.setMargins(titleMargin, titleMargin, titleMargin, contentMargin);    //首次设置的位置
        titleView.setLayoutParams(layoutParams);

        //三图
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picContainer.getLayoutParams();
        int picHeight = (int) (float) (height*0.39);
        params.height = picHeight;
        // The container wraps its content, so its width follows the picture widths computed below.
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.setMargins(titleMargin,0,titleMargin, contentMargin);
        picContainer.setLayoutParams(params);

        //每张图的尺寸
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pic1View.getLayoutParams();
        // One LayoutParams object is applied to all three images, so their sizes stay identical.
        lp.height = picHeight;
        // Each picture gets a third of the screen width left after two gaps and both side margins:
        // with width 1080, picSpace 15 and titleMargin 32, (1080 - 30 - 64) / 3 = 328.67,
        // truncated to 328.
        int pic1Width = (int) ((width-picSpace*2-titleMargin*2)/3.0f);
        lp.width = pic1Width;
        pic1View.setLayoutParams(lp);
        pic2View.setLayoutParams(lp);
        pic3View.setLayoutParams(lp);

        //广告标签
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ctaView.getLayoutParams();
        lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The tag has titleMargin on both sides and below, as in the single-image row.
        lp1.setMargins( titleMargin, 0, titleMargin, titleMargin);    //首次设置的位置
        ctaView.setLayoutParams(lp1);
    }

    public void setListener(AdEventListener listener){
        this.listener=listener;
    }

    public interface AdEventListener {
        void onAttached();
        @SuppressLint("MissingSuperCall")
        void onDetached();
        void onVisibilityChanged(int visibility);
        void onAdWindowFocusChanged(boolean hasWindowFocus);
        boolean onAdKeyDown(int keyCode, KeyEvent event);
    }

    @Override
    protected void onAttachedToWindow() {
        // Each lifecycle override calls super first and then notifies the listener if one is set.
        super.onAttachedToWindow();

        if (listener!=null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (listener!=null) {
            listener.onDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (listener!=null) {
            listener.onVisibilityChanged(visibility);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (listener!=null) {
            listener.onAdWindowFocusChanged(hasWindowFocus);
        }

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {

        // The listener's return value alone decides whether the key is consumed; without a
        // listener super still runs, but false is returned.
        if (listener!=null) {
            return listener.onAdKeyDown(keyCode, event);

        } else {

            super.onKeyDown(keyCode, event);
            return false;

        }

    }
}
