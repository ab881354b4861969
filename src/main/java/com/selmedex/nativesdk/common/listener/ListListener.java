/*
 * Single-method callback interface whose onAdClick takes no arguments.
 */
package com.selmedex.nativesdk.common.listener;

public interface ListListener {

    void onAdClick();
}
