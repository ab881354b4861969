/*
 * Handles a tap on a Umeng push notification and sends the user to the pushed target. onMessage
 * takes the "body" string extra and posts it to messageHandler, which parses it into a UMessage
 * and reads "link" and "type" from its extras. openPushTarget then checks whether any tracked
 * activity is still alive. If none is, it relaunches the app and leaves the push in AppConfig for
 * later; otherwise it passes the push straight to AppConfig.handlePush. This activity finishes in
 * both branches.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.baseapplication.ActivityTracker;
import norrarel.xiaoyu.router.model.PushBean;
import norrarel.xiaoyu.router.utils.LogUtils;

import org.json.JSONObject;

/**
 * description:点击推送通知，接受intent传递
 */
public class UMPushActivity extends UmengNotifyClickActivity {

    private static String logTag = "UMPushActivity";

    /**
     * The handler binds to the looper of the thread that builds the activity, so parsing runs in a
     * later turn of that loop, after onMessage returns.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            if (!TextUtils.isEmpty(message)) {
                UMessage pushMessage = null;
                try {
                    pushMessage = new UMessage(new JSONObject(message));
                    LogUtils.log(logTag + "message=" + message);
                    LogUtils.log(logTag + "custom=" + pushMessage.custom);
                    LogUtils.log(logTag + "title=" + pushMessage.title);
                    LogUtils.log(logTag + "text=" + pushMessage.text);
                } catch (Exception e) {
                    LogUtils.log(logTag + "onMessage  e:" + e.getMessage());
                    // If the body is not valid JSON, the method stops here and no target is
                    // opened.
                    return;
                }
                try {
                    String link = "";
                    int type = 0;
                    if (pushMessage.extra != null) {
                        // Both keys must be present; an extra holding only "link" still ends with
                        // openPushTarget(0, "").
                        if (pushMessage.extra.containsKey("link") && pushMessage.extra.containsKey("type")) {
                            link = pushMessage.extra.get("link");
                            // A "type" value that is not a number throws NumberFormatException,
                            // which the outer catch logs, and nothing is opened.
                            type = Integer.parseInt(pushMessage.extra.get("type"));
                        }
                    }
                    LogUtils.log(logTag + " handleMessage:link:" + link + " type:" + type);
                    openPushTarget(type, link);
                } catch (Exception e) {
                    LogUtils.log(logTag + "onMessage  e2:" + e.getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        // 直接在这里处理消息
        String message = intent.getStringExtra("body");
        LogUtils.log(logTag + " onMessage:message= " + message);
        if (messageHandler != null) {
            LogUtils.log(logTag + " onMessage:handler= " + messageHandler);
            // Message.obtain takes a message from the system pool rather than allocating a new
            // one.
            Message msg = Message.obtain();
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
    }

    protected int openPushTarget(int type, String link) {
        PushBean bean = new PushBean(type, link);
        // A count of 0 means no tracked activity is alive, so the push cannot be handled now and
        // is stored in AppConfig.pendingPush and pendingPushBean for later handling.
        if (ActivityTracker.getInstance().getActivityCount() == 0) {//已销毁
            LogUtils.log(logTag + " provideContentViewId:getNum()= 0");
            AppUtils.launchApp(getPackageName());
            finish();
            AppConfig.pendingPush = true;
            AppConfig.pendingPushBean = bean;
        } else {//后台挂起状态
            LogUtils.log(logTag + " provideContentViewId:getNum()!= 0");
            //外跳
            AppConfig.handlePush(UMPushActivity.this, bean);
            finish();
        }
        // The result is always 0.
        return 0;
    }
}
