/*
 * Contracts for the single-banner flow: BannerLoader sends one ad request and click reports, and
 * ShowInitCallback receives the parsed or error result.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;

import java.util.List;

public interface BannerApi {
    interface BannerLoader {
        void requestAd(String appId, String adId, String posId);

        void reportBanners(String appId, String adId, List<String> clickUrls);
    }

    interface ShowInitCallback {
        void showInit(NativeAdSourceBean bean);
    }
}
