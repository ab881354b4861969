/*
 * Success and failure callback; onError carries an error message string.
 */
package com.selmedex.nativesdk.common.listener;

public interface NativeCommonListener {
    void onSuccess();
    void onError(String errMessage);
}
