/*
 * Callback contracts for native ads: AdNativeActions loads ads and reports clicks by app key and
 * ad id, and InitCallback receives the parsed ad result.
 */
package com.selmedex.nativesdk.common.adnative;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;

public interface AdNativeCallbacks {

    interface AdNativeActions {
       void reportClick(String appKey, String adId);
       void loadAd(String appKey, String adId);

    }

    interface InitCallback {
       void showInit(NativeAdSourceBean result);
    }

}
