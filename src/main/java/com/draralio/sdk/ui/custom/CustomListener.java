/*
 * Callbacks that report a FeedExpress request: a non-empty list, an empty result, or a failure.
 */
package com.draralio.sdk.ui.custom;

import android.view.View;

import com.draralio.sdk.entity.MediaInfo;

import java.util.List;

/**
 * 自定义视频流的回调
 */
public interface CustomListener {
    void onSuccess(int code, List<MediaInfo> list);

    void noData(int code);

    void onError(int code, Throwable e);

    void onClick(View view, MediaInfo info);

    void onShow(View view, MediaInfo info);
}
