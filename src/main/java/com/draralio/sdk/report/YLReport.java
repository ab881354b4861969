/*
 * Sends statistics through a shared singleton without waiting on the result. Each reportVideoShow
 * posts one form with video_id, prid and the current user_hash, and a failure is only logged.
 */
package com.draralio.sdk.report;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.BaseEntity;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.Request;
import com.draralio.sdk.net.request.Urls;
import com.draralio.sdk.user.YLUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报
 */
public class YLReport {
    private static final YLReport instance = new YLReport();

    public static YLReport instance() {
        return instance;
    }

    /**
     * 视频曝光：每展示一次上报一次
     */
    public void reportVideoShow(MediaInfo info) {
        // A null video sends nothing.
        if (info == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", info.getVideo_id());
        // A missing prid goes out empty rather than as the text "null".
        params.put("prid", info.getPrid() == null ? "" : info.getPrid());
        params.put("user_hash", YLUser.getInstance().getUserHash());
        // Only onError is overridden here.
        Request.post(Urls.REPORT_SHOW, params, new NSubscriber<BaseEntity>() {
            @Override
            public void onError(Throwable e) {
                FSLogcat.e("YLReport", "report video show failed: " + e.getMessage());
            }
        });
    }
}
