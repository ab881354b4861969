/*
 * Downloads the splash image for its first showing and records its url in cachedImgUrl only when
 * the download decodes. The result is posted to SplashHandler either way.
 */
package com.selmedex.nativesdk.category.nativead;

import android.graphics.Bitmap;
import android.os.Message;

import com.selmedex.nativesdk.common.bean.OpenScreenBean;

class SplashBitmapLoaderRetry implements Runnable {
    final NativeSplashAd owner;
    final OpenScreenBean bean;

    SplashBitmapLoaderRetry(NativeSplashAd owner, OpenScreenBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // 下载图片后交给 handler 更新界面
        Bitmap bm = owner.getURLimage(bean.getImgUrl());
        if (bm != null) {
            // 首次展示: 图片已下载, 之后点击才有效
            owner.cachedImgUrl = bean.getImgUrl();
        }
        Message msg = Message.obtain();
        msg.obj = bm;

        owner.handler.sendMessage(msg);

    }
}
