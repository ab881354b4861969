/*
 * Thin wrappers over Request for UGC likes. The caller builds the whole parameter map, and the
 * NSubscriber receives the reply.
 */
package com.draralio.sdk.net.request;

import com.draralio.sdk.entity.BaseEntity;
import com.draralio.sdk.entity.UgcIsLike;

import java.util.Map;

/**
 * 用户相关请求，参数里带 user_hash 标识用户
 */
public class YLUserRequest {
    private static final YLUserRequest instance = new YLUserRequest();

    public static YLUserRequest instance() {
        return instance;
    }

    /**
     * 小视频点赞；is_del 为 1 时取消点赞
     */
    public void likeUgcVideo(Map<String, Object> params, NSubscriber<BaseEntity> subscriber) {
        // A like goes out as a form POST, while the status check is a GET query.
        Request.post(Urls.UGC_LIKE, params, subscriber);
    }

    /**
     * 查询小视频点赞状态，ids 为视频 id
     */
    public void checkUgcLike(Map<String, Object> params, NSubscriber<UgcIsLike> subscriber) {
        Request.get(Urls.UGC_ISLIKE, params, subscriber);
    }
}
