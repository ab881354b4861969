/*
 * Builds feed query parameters and issues GET requests through Request, passing the NSubscriber
 * straight through as the callback. Both feeds send type, count and the current user's user_hash;
 * only videoList adds channel_id.
 */
package com.draralio.sdk.net.request;

import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.user.YLUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频流请求
 */
public class YLFeedRequest {
    /**
     * Created eagerly; instance() always returns this same object.
     */
    private static final YLFeedRequest instance = new YLFeedRequest();

    public static YLFeedRequest instance() {
        return instance;
    }

    /**
     * 推荐视频流。type：0 加载更多，1 下拉刷新，2 轮询刷新
     */
    public void videoList(String channelId, int type, int count, NSubscriber<MediaList> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // A null channel id goes out as an empty string, not as the text "null" that
        // String.valueOf would produce.
        params.put("channel_id", channelId == null ? "" : channelId);
        params.put("type", type);
        params.put("count", count);
        params.put("user_hash", YLUser.getInstance().getUserHash());
        Request.get(Urls.VIDEO_LIST, params, subscriber);
    }

    /**
     * UGC 小视频流，type 同 videoList
     */
    public void ugcList(int type, int count, NSubscriber<MediaList> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("count", count);
        params.put("user_hash", YLUser.getInstance().getUserHash());
        Request.get(Urls.UGC_LIST, params, subscriber);
    }
}
