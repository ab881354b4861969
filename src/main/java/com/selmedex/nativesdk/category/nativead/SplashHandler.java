/*
 * Receives downloaded bitmaps on the owner's looper, writes each to native.png in the external
 * cache, then reads the file back and shows it in splashImage.
 */
package com.selmedex.nativesdk.category.nativead;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final NativeSplashAd owner;

    SplashHandler(NativeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 更新UI
        super.handleMessage(msg);
        Bitmap bm = (Bitmap) msg.obj;
        if (bm != null) {

            owner.saveBitmapToLocal(owner.context, "native.png", bm);

            // If the save failed, the read-back can give null, and setImageBitmap(null) leaves the
            // image empty.
            bm = owner.getBitmapFromLocal(owner.context, "native.png");

            owner.splashImage.setImageBitmap(bm);
        }
    }
}
