/*
 * Fetches one page of channel videos through YLFeedRequest and turns the reply into one
 * CustomListener callback, so the host can lay the videos out itself.
 */
package com.draralio.sdk.ui.custom;

import android.view.ViewGroup;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;

import java.util.List;

/**
 * 自定义视频流：按频道取推荐视频，交给宿主自己展示
 */
public class FeedExpress {

    /**
     * @param container 宿主自己展示时为 null
     * @param channelId 频道 id，为空时取推荐流
     * @param type      0 加载更多，1 下拉刷新，2 轮询刷新
     * @param count     条数
     */
    public void show(ViewGroup container, String channelId, int type, int count, final CustomListener listener) {
        // The type and count are passed through unchanged; exactly one of onSuccess, noData or
        // onError fires per request.
        YLFeedRequest.instance().videoList(channelId, type, count, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList data) {
                List<MediaInfo> list = data.getData();
                if (list == null || list.isEmpty()) {
                    // A null list and an empty list both count as no data, and the server's code
                    // is still passed on.
                    listener.noData(data.getCode());
                } else {
                    listener.onSuccess(data.getCode(), list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures carry no server code, so -1 is reported.
                listener.onError(-1, e);
            }
        });
    }
}
