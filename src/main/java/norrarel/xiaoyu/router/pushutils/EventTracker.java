/*
 * Sends named events to the Umeng analytics agent through two static entry points.
 */
package norrarel.xiaoyu.router.pushutils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import norrarel.xiaoyu.router.base.AppConfig;

/**
 * 统计事件（友盟）
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        // A null context falls back to the application context from AppConfig, so callers without
        // an Activity can still report events.
        MobclickAgent.onEvent(context == null ? AppConfig.getContext() : context, eventId);
    }

    public static void onEvent(String eventId) {
        onEvent(AppConfig.getContext(), eventId);
    }
}
