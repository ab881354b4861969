/*
 * Shows a single image strip ad for position "1" in a caller-supplied container. The constructor
 * saves the debug flag to shared preferences and asks a BannerLoaderImpl to fetch the ad, with
 * this object as the callback. showInit clears the container, inflates the strip layout, checks
 * the first item and shows its first picture via Glide. It sets the image height from the screen
 * width and attaches a HengFuClickListener. Errors are sent to onError only when a listener was
 * supplied.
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
public class NativeHengFuScreenAd implements BannerApi.ShowInitCallback {
    String appKey;
    String slotId;
    Context context;
    private NativeCommonListener listener;
    private String posId = "1";
    BannerApi.BannerLoader loader;

    private ViewGroup container;

    List<String> clickUrls;
    public NativeHengFuScreenAd(Context context, NativeCommonListener listener, String appKey, String slotId, boolean isDebug, ViewGroup viewGroup) {
        // Logs the first missing argument but does not throw, so the fields below are set in any
        // case.
        checkParams(context, appKey, viewGroup);
        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        this.appKey = appKey;
        this.slotId = slotId;
        SharedPrefsUtils.putValue(context, "isdebug", isDebug);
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
        if(adSourceBean.getCode() == 0){
            // Clearing the container first means a repeated showInit replaces the previous strip
            // instead of stacking another one below it.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.native_com_xiaoyu_bxn_hengfu, container, true);
            ImageView bannerIv = (ImageView)rootView.findViewById(R.id.ad_hengfu);
            if(!adSourceBean.getData().getList().isEmpty()){
                final String clickurl = adSourceBean.getData().getList().get(0).getDstlink();
                NativeAdSourceBean.AdSourceBeanItem adSourceBeanItem = adSourceBean.getData().getList().get(0);
                // The first item needs a dstlink, pictures and non-empty pg and cg lists. A
                // rejected item reports a fixed message, but the freshly inflated layout stays in
                // the container.
                if(TextUtils.isEmpty(adSourceBeanItem.getDstlink())||adSourceBeanItem.getMate() == null||adSourceBeanItem.getMate() .getPicurl() == null||adSourceBeanItem.getMate() .getPicurl() .isEmpty()||adSourceBeanItem.getPg() == null||adSourceBeanItem.getPg() .isEmpty()||adSourceBeanItem.getCg() == null||adSourceBeanItem.getCg() .isEmpty()) {
                    if(listener != null){
                        listener.onError("没有素材");
                    }
                    return;
                }
                // The image is made visible only after the item has passed the checks above.
                bannerIv.setVisibility(View.VISIBLE);
                if(adSourceBean.getData().getList().get(0).getMate() != null && adSourceBean.getData().getList().get(0).getMate().getPicurl()!= null && !adSourceBean.getData().getList().get(0).getMate().getPicurl().isEmpty()){
                    String url = adSourceBean.getData().getList().get(0).getMate().getPicurl().get(0);
                    Glide.with(context).load(url).into(bannerIv);
                }
                // Unlike the container-based sizing, the height always comes from the screen
                // width: 1080 / 4.27 = 252.93, truncated to 252. The context must be an Activity,
                // and the image's params must be RelativeLayout params.
                float screenWidth = DisplayUtil2.getScreenWidth((Activity) context);
                float h = (float) screenWidth/4.27F;
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)bannerIv.getLayoutParams();
                layoutParams1.height = (int) h;
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bannerIv.setLayoutParams(layoutParams1);
                // The click listener below is attached without a further check, because the
                // validation above already requires a non-empty dstlink.
                clickUrls = adSourceBean.getData().getList().get(0).getCg();
                //为广告设置点击事件监听器
               bannerIv.setOnClickListener(new HengFuClickListener(this, clickurl));

            }

        } else {
            // A null listener means a non-zero response code passes unnoticed.
            if(listener != null){
                listener.onError(adSourceBean.getMsg());
            }
        }

    }

}
