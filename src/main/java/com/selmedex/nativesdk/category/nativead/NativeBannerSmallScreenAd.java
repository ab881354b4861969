/*
 * Shows one image banner ad in a caller-supplied container, requested for position "8". The
 * constructor saves the debug flag to shared preferences and starts a BannerLoaderImpl request
 * with this object as the callback. It then initializes FileLogger with the application context.
 * When the loader calls showInit, the banner layout is inflated into the container and the first
 * returned item is checked. Its first picture is loaded with Glide, the image is sized from the
 * container width and a SmallScreenClickListener is attached. A non-zero code or a rejected item
 * reports the response's own message to onError.
 */
package com.selmedex.nativesdk.category.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.listener.NativeCommonListener;
import com.selmedex.nativesdk.common.adnative.BannerApi;
import com.selmedex.nativesdk.common.adnative.BannerLoaderImpl;
import com.selmedex.nativesdk.util.DisplayUtil2;
import com.selmedex.nativesdk.util.FileLogger;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner控件广告
 */
public class NativeBannerSmallScreenAd implements BannerApi.ShowInitCallback {
    String appKey;
    String slotId;
    Context context;
    private NativeCommonListener listener;
    private String posId = "8";
    private ViewGroup container;
    BannerApi.BannerLoader loader;
    List<String> clickUrls;
    public NativeBannerSmallScreenAd(Context context, NativeCommonListener listener, String appKey, String slotId, boolean isDebug, ViewGroup viewGroup) {
        // The check only logs the first null or empty argument and never throws, so the
        // constructor proceeds regardless.
        checkParams(context, appKey, viewGroup);
        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        SharedPrefsUtils.putValue(context, "isdebug", isDebug);
        this.appKey = appKey;
        this.slotId = slotId;
        // Passing this as the callback ties the loader's answer to showInit below.
        loader =  new BannerLoaderImpl(context, this);
        loader.requestAd(appKey, slotId, posId);
        // FileLogger is initialized after the ad request has already been issued.
        FileLogger.init(context.getApplicationContext());
    }

    private void checkParams(Context context, String appKey, ViewGroup viewGroup) {
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.d("tag", "appkey is not null !!");
            return;
        }
        if(viewGroup == null){
            Log.d("tag", "viewGroup is not null !!");
            return;
        }
    }

    @Override
    public void showInit(NativeAdSourceBean adSourceBean) {
        if(adSourceBean.getCode() == 0){
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is attached to the container before validation, so it remains after a
            // rejected item. An empty item list leaves it in place and calls neither onError nor
            // anything else.
            final View rootView = inflater.inflate(R.layout.native_com_xiaoyu_bxn_banner, container, true);
            final ImageView bannerIv = (ImageView)rootView.findViewById(R.id.banner);
            if(!adSourceBean.getData().getList().isEmpty()){
                final String clickurl = adSourceBean.getData().getList().get(0).getDstlink();
                NativeAdSourceBean.AdSourceBeanItem adSourceBeanItem = adSourceBean.getData().getList().get(0);
                // A rejected first item reports adSourceBean.getMsg(), the message of a response
                // whose code was 0, rather than a fixed text.
                if(TextUtils.isEmpty(adSourceBeanItem.getDstlink())||adSourceBeanItem.getMate() == null||adSourceBeanItem.getMate() .getPicurl() == null||adSourceBeanItem.getMate() .getPicurl() .isEmpty()||adSourceBeanItem.getPg() == null||adSourceBeanItem.getPg() .isEmpty()||adSourceBeanItem.getCg() == null||adSourceBeanItem.getCg() .isEmpty()) {
                    listener.onError(adSourceBean.getMsg());
                    return;
                }
                String url = adSourceBean.getData().getList().get(0).getMate().getPicurl().get(0);
                Glide.with(context.getApplicationContext()).load(url).into(bannerIv);
                adjustBannerHeight(bannerIv, container);
                // Keeps the first item's cg list on this object. The click listener receives this
                // object and the item's dstlink.
                clickUrls = adSourceBean.getData().getList().get(0).getCg();
                //为广告设置点击事件监听器
                if (!TextUtils.isEmpty(clickurl)){
                    bannerIv.setOnClickListener(new SmallScreenClickListener(this, clickurl));
                }
            }
        } else {
            listener.onError(adSourceBean.getMsg());
        }

    }

    /**
     * Height is the width divided by 2.62. A fixed container width is used directly; MATCH_PARENT
     * and WRAP_CONTENT use the screen width, so 1080 px gives 412.21, truncated to 412. The
     * context must be an Activity and the image must carry RelativeLayout params, or the casts
     * throw.
     */
    private void adjustBannerHeight(ImageView bannerIv, ViewGroup viewGroup) {
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        int w = lp.width;
        int mh = lp.height;
        float screenWidth = DisplayUtil2.getScreenWidth((Activity) context);
        if(w == ViewGroup.LayoutParams.MATCH_PARENT){
            w = (int) screenWidth;
        }else if(w == ViewGroup.LayoutParams.WRAP_CONTENT) {
           w = (int) screenWidth;
        }
        float h = (float) w/2.62f;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)bannerIv.getLayoutParams();
        layoutParams1.height = (int) h;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerIv.setLayoutParams(layoutParams1);
    }
}
