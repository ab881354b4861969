/*
 * Sends a click report for one list ad through the owner's loader, using the item's adid and cg
 * list with the owner's app key.
 */
package com.selmedex.nativesdk.category.nativead;

import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.listener.ListListener;

class ListScreenItemReportListener implements ListListener {
    final NativeListScreen owner;
    /**
     * Never reassigned, so each ad item in the list gets a separate listener.
     */
    final AdSourceBean.AdSourceBeanItem item;

    ListScreenItemReportListener(NativeListScreen owner, AdSourceBean.AdSourceBeanItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAdClick() {
        owner.loader.reportBanners(owner.appKey, item.getAdid(), item.getCg());
    }
}
