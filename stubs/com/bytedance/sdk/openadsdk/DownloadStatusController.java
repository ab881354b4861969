// Stand-in for the pangle ad SDK: the download control of an app ad.
package com.bytedance.sdk.openadsdk;

/**
 * Has no methods here, unlike the real interface, which can change or cancel the download.
 */
public interface DownloadStatusController {
}
