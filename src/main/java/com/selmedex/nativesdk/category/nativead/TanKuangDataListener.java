/*
 * Forwards the string list that RewardDialog2 hands to onReward to the owner's loader as a banner
 * report, using the owner's app key and ad id.
 */
package com.selmedex.nativesdk.category.nativead;

import com.selmedex.nativesdk.common.dialog.RewardDialog2;

import java.util.List;

class TanKuangDataListener implements RewardDialog2.OnRewardListener {
    final NativeTanKuangAd owner;

    TanKuangDataListener(NativeTanKuangAd owner) {
        this.owner = owner;
    }

    @Override
    public void onReward(List<String> list) {
        owner.adImpl.reportBanners(owner.appKey,owner.adId,list);
    }
}
