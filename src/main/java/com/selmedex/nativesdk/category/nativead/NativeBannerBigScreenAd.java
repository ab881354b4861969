/*
 * Shows one image banner ad in a container supplied by the caller, requested for position "2". The
 * constructor saves the debug flag to shared preferences and starts a BannerLoaderImpl request
 * with this object as the callback. The loader answers through showInit. showInit inflates the
 * banner layout, checks the first returned item, loads its first picture with Glide, sizes the
 * image from the container width and attaches a BigScreenClickListener. Rejected responses and
 * items go to the NativeCommonListener's onError.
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
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner控件广告
 */
public class NativeBannerBigScreenAd implements BannerApi.ShowInitCallback {
    String appKey;
    String slotId;
    Context context;
    private NativeCommonListener listener;
    private String posId = "2";
    private ViewGroup container;
    BannerApi.BannerLoader loader;
    List<String> clickUrls;
    public NativeBannerBigScreenAd(Context context, NativeCommonListener listener, String appKey, String slotId, boolean isDebug, ViewGroup viewGroup) {
        // checkParams logs the first null or empty argument and returns without throwing, so
        // construction continues with whatever was passed.
        checkParams(context, appKey, viewGroup);
        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        SharedPrefsUtils.putValue(context, "isdebug", isDebug);
        this.appKey = appKey;
        this.slotId = slotId;
        // The loader gets this object as its ShowInitCallback, so the request on the next line is
        // answered through showInit.
        loader =  new BannerLoaderImpl(context, this);
        loader.requestAd(appKey, slotId, posId);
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
        // Code 0 means the response carries ads. Any other code sends the response message to
        // onError.
        if(adSourceBean.getCode() == 0){
            LayoutInflater inflater = LayoutInflater.from(context);
            // With attachToRoot true, the layout joins the container before the item is checked.
            // It therefore stays even when the item is rejected or the list is empty, and an empty
            // list triggers no callback at all.
            final View rootView = inflater.inflate(R.layout.native_com_xiaoyu_bxn_banner, container, true);
            final ImageView bannerIv = (ImageView)rootView.findViewById(R.id.banner);
            if(!adSourceBean.getData().getList().isEmpty()){
                final String clickurl = adSourceBean.getData().getList().get(0).getDstlink();
                NativeAdSourceBean.AdSourceBeanItem adSourceBeanItem = adSourceBean.getData().getList().get(0);
                // Only the first item is used. It needs a dstlink, a non-empty picture list and
                // non-empty pg and cg lists, or onError gets a fixed message.
                if(TextUtils.isEmpty(adSourceBeanItem.getDstlink())||adSourceBeanItem.getMate() == null||adSourceBeanItem.getMate().getPicurl() == null||adSourceBeanItem.getMate().getPicurl().isEmpty()||adSourceBeanItem.getPg() == null||adSourceBeanItem.getPg().isEmpty()||adSourceBeanItem.getCg() == null||adSourceBeanItem.getCg().isEmpty()) {
                    listener.onError("没有素材");
                    return;
                }
                String url = adSourceBean.getData().getList().get(0).getMate().getPicurl().get(0);
                Glide.with(context.getApplicationContext()).load(url).into(bannerIv);
                adjustBannerHeight(bannerIv, container);
                // The cg list of the shown item is kept on this object, which the click listener
                // receives together with the dstlink.
                clickUrls = adSourceBean.getData().getList().get(0).getCg();
                //为广告设置点击事件监听器
                if (!TextUtils.isEmpty(clickurl)){
                    bannerIv.setOnClickListener(new BigScreenClickListener(this, clickurl));
                }
            }
        } else {
            listener.onError(adSourceBean.getMsg());
        }

    }

    /**
     * Sets the image height to the width divided by 6.4. A fixed pixel width is used as given,
     * while MATCH_PARENT or WRAP_CONTENT fall back to the screen width: a 1080 px screen gives
     * 168.75, truncated to 168. The context must be an Activity and the image's layout params must
     * be RelativeLayout params, or the casts throw.
     */
    private void adjustBannerHeight(ImageView bannerIv, ViewGroup viewGroup) {
        int w = viewGroup.getLayoutParams().width;
        float screenWidth = DisplayUtil2.getScreenWidth((Activity) context);
        if(w == ViewGroup.LayoutParams.MATCH_PARENT){
            w = (int) screenWidth;
        }else if(w == ViewGroup.LayoutParams.WRAP_CONTENT) {
            w = (int) screenWidth;
        }
        float h = (float) w/6.4f;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)bannerIv.getLayoutParams();
        layoutParams1.height = (int) h;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerIv.setLayoutParams(layoutParams1);
    }
}
