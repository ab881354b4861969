/*
 * Requests an ad through the SDK's BannerLoaderImpl with this view as the callback. showInit then
 * checks the reply and either reports code 3, or builds an AdItemView, reports 4, stacks it over
 * the previous ad and reports 5. The previous ad is the last child: a switch animator takes it
 * away, otherwise it is removed at once. A click hands an .apk link to the download service or
 * opens AdInfoActivity, then reports to the loader and dispatches 1. load must run before any
 * click, because onAdClick uses the loader that load creates.
 */
package com.norrira.library.ui.core.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.norrira.library.external.AdInfoActivity;
import com.norrira.library.model.BannerSize;
import com.norrira.library.ui.core.ActionDispatcher;
import com.norrira.library.util.anim.SwitchAnimator;
import com.selmedex.nativesdk.common.adnative.BannerApi;
import com.selmedex.nativesdk.common.adnative.BannerLoaderImpl;
import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.util.DeviceInfoUtils;

import java.util.List;

/**
 * Loads one ad for an ad unit from the ad SDK's server (banner position "2"; the ad unit id is the
 * app key and the ad id) and shows it as an AdItemView, switching from the previous ad with the
 * switch animator. Reports its events to the action handler (codes in ActionDispatcher).
 */
public class BannerView extends FrameLayout implements BannerApi.ShowInitCallback
{
    private ActionDispatcher.ActionHandler actionHandler;
    private SwitchAnimator switchAnimator;
    private BannerSize contentSize;
    private BannerApi.BannerLoader loader;
    private String adUnitId;

    public BannerView(Context context, SwitchAnimator switchAnimator)
    {
        super(context);
        this.switchAnimator = switchAnimator;
    }

    public void setActionHandler(ActionDispatcher.ActionHandler actionHandler)
    {
        this.actionHandler = actionHandler;
    }

    public void setSwitchAnimator(SwitchAnimator switchAnimator)
    {
        this.switchAnimator = switchAnimator;
    }

    public void setContentSize(BannerSize contentSize)
    {
        this.contentSize = contentSize;
    }

    /**
     * Each call makes a new loader, which replaces the one used for click reports; the ad unit id
     * is passed as both the first and second request argument.
     */
    public void load(String adUnitId)
    {
        this.adUnitId = adUnitId;
        loader = new BannerLoaderImpl(getContext(), this);
        loader.requestAd(adUnitId, adUnitId, "2");
    }

    @Override
    public void showInit(NativeAdSourceBean bean)
    {
        // A nonzero code or missing data is treated the same as an empty list.
        List<NativeAdSourceBean.AdSourceBeanItem> list = bean.getCode() == 0 && bean.getData() != null ? bean.getData().getList() : null;
        // Only the first item is used; it needs a target link and at least one picture, which bind
        // and onAdClick rely on.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0).getDstlink()) || list.get(0).getMate() == null
                || list.get(0).getMate().getPicurl() == null || list.get(0).getMate().getPicurl().isEmpty())
        {
            dispatch(3, null);
            return;
        }
        final NativeAdSourceBean.AdSourceBeanItem item = list.get(0);
        final AdItemView adView = new AdItemView(getContext());
        adView.bind(item);
        adView.setOnClickListener(v -> onAdClick(adView, item));
        // Code 4 fires before the view is attached, so the handler can still adjust it.
        dispatch(4, adView);

        // Read before addView, so it refers to the ad currently shown and not the new one.
        View oldView = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (oldView != null && switchAnimator != null)
        {
            // The animator owns the removal of oldView once its animation ends.
            switchAnimator.switchViews(this, oldView, adView);
        }
        else if (oldView != null)
        {
            removeView(oldView);
        }
        dispatch(5, adView);
    }

    private void onAdClick(AdItemView adView, NativeAdSourceBean.AdSourceBeanItem item)
    {
        String url = item.getDstlink();
        // Links ending in .apk are downloaded in the background instead of opened as a page.
        if (url.endsWith(".apk"))
        {
            DeviceInfoUtils.startDownloadService(getContext(), url);
        }
        else
        {
            // FLAG_ACTIVITY_NEW_TASK is set because getContext() need not be an Activity.
            getContext().startActivity(new Intent(getContext(), AdInfoActivity.class)
                    .putExtra("url", url).putExtra("adId", adUnitId).putExtra("appkey", adUnitId)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The click is reported whichever way the link was opened.
        loader.reportBanners(adUnitId, adUnitId, item.getCg());
        dispatch(1, adView);
    }

    /**
     * Events are dropped while no handler is set.
     */
    private void dispatch(int action, Object adView)
    {
        if (actionHandler != null)
        {
            actionHandler.onAction(action, adView);
        }
    }
}
