/*
 * Splash ad callbacks: one notice of dismissal, one error message.
 */
package com.selmedex.nativesdk.common.listener;

public interface SplashAdListener {

    /**
     * 广告关闭时调用
     */
    void onAdDismissed();

    /**
     * 错误回调
     */
    void onError(String message);
}
