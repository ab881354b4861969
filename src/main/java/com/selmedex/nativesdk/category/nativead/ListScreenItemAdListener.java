/*
 * Reports a click on one native list item to the owner's loader, sending that item's adid and cg
 * list under the owner's app key.
 */
package com.selmedex.nativesdk.category.nativead;

import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.listener.ListListener;

class ListScreenItemAdListener implements ListListener {
    final NativeListScreen owner;
    /**
     * Fixed at construction, so every list item needs its own listener.
     */
    final AdSourceBean.AdSourceBeanItem item;

    ListScreenItemAdListener(NativeListScreen owner, AdSourceBean.AdSourceBeanItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAdClick() {
        owner.loader.reportBanners(owner.appKey, item.getAdid(), item.getCg());
    }
}
