/*
 * Fetches the ad configuration for a feed type and splices the returned ads straight into the
 * host's own list at each ad's pos. request issues a GET; on a reply, insertAds changes the list
 * from getRawList, and onSuccess then reports the ads and the smallest index filled. destroy drops
 * the listener, so a late reply does nothing.
 */
package com.draralio.sdk.ui.ad.core.littlevideo;

import android.app.Activity;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.BaseEntity;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.Request;
import com.draralio.sdk.net.request.Urls;
import com.draralio.sdk.ui.ad.entity.AdEntity;

import java.util.Collections;
import java.util.List;

/**
 * 小视频流的广告：从广告配置服务取广告，插进宿主列表里各自的位置
 */
public class LittleAd {
    private OnRequestListener listener;

    public interface OnRequestListener {
        /**
         * @param position 插入的第一个广告的位置，没有插入时为 -1
         */
        void onSuccess(List<AdEntity> data, int position);

        /**
         * 宿主的列表本身，广告直接插进去
         */
        List getRawList();
    }

    public void setListener(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * @param clear true 时先移除列表里已有的广告，重新排位
     */
    public void request(Activity activity, String type, final boolean clear) {
        Request.get(Urls.ADCONFIG_URL, Collections.singletonMap("type", type), new NSubscriber<AdList>() {
            @Override
            public void onNext(AdList data) {
                // After destroy the reply is discarded and the list stays untouched.
                if (listener != null) {
                    insertAds(listener.getRawList(), data.data, clear);
                }
            }

            @Override
            public void onError(Throwable e) {
                FSLogcat.e("LittleAd", "request ad failed: " + e.getMessage());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void insertAds(List list, List<AdEntity> ads, boolean clear) {
        if (clear) {
            // Walks backwards so each removal leaves the indices still to be visited unshifted.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) instanceof AdEntity) list.remove(i);
            }
        }
        int first = -1;
        if (ads != null) {
            for (AdEntity ad : ads) {
                int pos = ad.getPos();
                // 已有广告的位置和超出列表的位置跳过
                if (pos < 0 || pos > list.size() || (pos < list.size() && list.get(pos) instanceof AdEntity)) {
                    continue;
                }
                list.add(pos, ad);
                // first keeps the smallest index used, and stays -1 when nothing was placed.
                if (first == -1 || pos < first) first = pos;
            }
        }
        // Reports every ad received, skipped ones included, or an empty list when the reply had
        // none.
        listener.onSuccess(ads == null ? Collections.<AdEntity>emptyList() : ads, first);
    }

    public void destroy() {
        listener = null;
    }

    static class AdList extends BaseEntity {
        List<AdEntity> data;
    }
}
