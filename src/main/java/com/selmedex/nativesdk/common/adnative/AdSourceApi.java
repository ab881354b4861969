/*
 * Contracts for the multi-ad flow: AdSourceLoader sends the async request, the blocking fetch and
 * click reports, and AdSourceCallback receives the parsed or error result.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.bean.AdSourceBean;

import java.util.List;

public interface AdSourceApi {
    interface AdSourceLoader {
        void requestAd(String appId);

        void reportBanners(String appId, String adId, List<String> clickUrls);

        List<AdSourceBean.AdSourceBeanItem> fetchItems(String appId);
    }

    interface AdSourceCallback {
        void showInit(AdSourceBean bean);
    }
}
