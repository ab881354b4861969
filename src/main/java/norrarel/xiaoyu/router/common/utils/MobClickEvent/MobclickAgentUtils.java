/*
 * Forwards an analytics event ID to Umeng's MobclickAgent, using the application instance stored
 * in MainApplication.appInstance as the context.
 */
package norrarel.xiaoyu.router.common.utils.MobClickEvent;

import com.umeng.analytics.MobclickAgent;

import norrarel.xiaoyu.router.MainApplication;

public class MobclickAgentUtils {
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(MainApplication.appInstance, eventId);
    }
}
