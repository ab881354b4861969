// Stand-in for the GDT ad SDK: a splash ad; it gets no ad at once, as when its fetch times out.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay, Map<String, String> extraInfo) {
        // Called before the constructor returns; the SDK calls back only after its fetch.
        listener.onNoAD(new AdError());
    }
}
