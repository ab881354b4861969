/*
 * Downloads the splash image on a worker thread and passes the bitmap, or null on failure, to the
 * owner's SplashHandler. The handler saves and shows it.
 */
package com.selmedex.nativesdk.category.nativead;

import android.graphics.Bitmap;
import android.os.Message;

import com.selmedex.nativesdk.common.bean.OpenScreenBean;

class SplashBitmapLoader implements Runnable {
    final NativeSplashAd owner;
    final OpenScreenBean bean;

    SplashBitmapLoader(NativeSplashAd owner, OpenScreenBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        Bitmap bm = owner.getURLimage(bean.getImgUrl());
        Message msg = Message.obtain();
        msg.obj = bm;

        // A null bitmap is still sent; the handler skips it.
        owner.handler.sendMessage(msg);
    }
}
