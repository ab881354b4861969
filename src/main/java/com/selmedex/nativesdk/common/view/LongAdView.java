/*
 * Single-image ad row: a RelativeLayout that inflates a row with a title, a tag text and a main
 * image, then fills and sizes them from an AdSourceBeanItem. setAdSourceBeanItem stores the item
 * and runs bindAdItem, which installs the click listener, sets the texts, loads the first picture
 * and sizes the children. Window attach, detach, visibility, focus and key events are forwarded to
 * an optional AdEventListener.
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

public class LongAdView extends RelativeLayout {

    Context context;
    TextView ctaView;
    TextView titleView;
    ImageView imageView;
    ViewGroup parentView;
    String appKey ;
    AdSourceBean.AdSourceBeanItem adItem;

    /**
     * Receives the events the overrides below forward; each override checks it for null.
     */
    private AdEventListener listener;
    RelativeLayout outerView;

    ListListener listListener ;

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    public void setAppkey(String appkey){
        this.appKey = appkey;
    }

    public AdSourceBean.AdSourceBeanItem getAdSourceBeanItem() {
        return adItem;
    }

    /**
     * Binding happens only here; setViewGroup just stores the parent, so the item must be set for
     * the texts, image and sizes to be applied.
     */
    public void setAdSourceBeanItem(AdSourceBean.AdSourceBeanItem bean) {
        this.adItem = bean;
        bindAdItem();
    }

    public LongAdView(Context context) {
        this(context,null);
    }

    public void setViewGroup(ViewGroup viewGroup){
        this.parentView = viewGroup;
    }

    public LongAdView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row, this, true);

        outerView = this.findViewById(R.id.native_outer_view_long);
        titleView = this.findViewById(R.id.native_text);
        ctaView = this.findViewById(R.id.native_cta);
        imageView = this.findViewById(R.id.native_main_image);
    }



    private void bindAdItem(){

        // The click listener is installed whenever an item exists, even when dstLink is empty.
        if(adItem != null){
            final String dstLink = adItem.getDstlink();
            final String adId = adItem.getAdid();
            outerView.setOnClickListener(new LongAdClickListener(this,dstLink,adId));
        }

        if(adItem != null && null != adItem.getMate()) {
            //小标题
            if (!TextUtils.isEmpty(adItem.getMate().getAdtitle())) {
                titleView.setText(adItem.getMate().getAdtitle());
            }else{
                // A null or empty title falls back to the label "广告" ("ad"), and the tag below
                // uses the same fallback.
                titleView.setText("广告");
            }

            //底部小标签
            if (!TextUtils.isEmpty(adItem.getMate().getTag())) {
                ctaView.setText(adItem.getMate().getTag());
            }else {
                ctaView.setText("广告");
            }

            // Only the first picture URL is used; Glide loads it asynchronously into imageView.
            if(adItem.getMate().getPicurl()!=null && !adItem.getMate().getPicurl().isEmpty()){
                //获取第一个图片路径
                String picUrl= adItem.getMate().getPicurl().get(0);
                Glide.with(context).load(picUrl).into(imageView);
            }
        }

        // The context must be an Activity for this cast; sizing runs even when adItem is null.
        final float width = DisplayUtil2.getScreenWidth((Activity) context);

        // All sizes derive from a 180 dp reference height: if dpToPx returns 360 px, titleMargin =
        // (int)32.4 = 32, contentMargin = (int)14.4 = 14, title height = (int)93.6 = 93 and image
        // height = (int)140.4 = 140.
        float height = DisplayUtil2.dpToPx(context, 180);
        int titleMargin = (int) (height*0.09);
        int contentMargin= (int) (height*0.04);

        //小字
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        int titleHeight = (int) (float) (height*0.26);
        layoutParams.width=  RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = titleHeight;
        // Margins run left, top, right, bottom: the title gets titleMargin on three sides and the
        // smaller contentMargin below.
        layoutParams.setMargins(titleMargin, titleMargin, titleMargin, contentMargin);    //首次设置的位置
        titleView.setLayoutParams(layoutParams);

        //主图
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = (int) (float) (height*0.39);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(titleMargin,0,titleMargin, contentMargin);
        imageView.setLayoutParams(params);

        //广告标签
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ctaView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.setMargins( titleMargin, 0, titleMargin, titleMargin);    //首次设置的位置
        ctaView.setLayoutParams(lp);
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

        // With a listener, its return value alone decides whether the key is consumed, and super
        // is skipped; without one, super runs but false is still returned.
        if (listener!=null) {
            return listener.onAdKeyDown(keyCode, event);

        } else {

            super.onKeyDown(keyCode, event);
            return false;

        }

    }
}
