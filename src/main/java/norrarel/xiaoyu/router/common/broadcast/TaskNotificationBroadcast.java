/*
 * Handles broadcasts from task notifications and opens the main screen when one is clicked.
 * onReceive drops intents without a message id and dispatches on the action extra. Only the click
 * action reaches handleClickNotification, which passes on to goToMainActivity. The message id
 * travels along that chain, but the launched intent carries only the target class and a flag.
 */
package norrarel.xiaoyu.router.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrarel.xiaoyu.router.ui.common.MainActivity;

/**
 * 处理任务通知栏的点击
 *
 */
public class TaskNotificationBroadcast extends BroadcastReceiver {
    //点击了通知
    public final static int ACTION_CLICK = 11;
    public final static int ACTION_DEFAULT = -1;
    public final static int ACTION_DELETE = 12;
    public final static String KEY_MSG = "MSG";
    public final static String KEY_ACTION = "ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // -1 marks a missing id, so an intent with no MSG extra, or with MSG set to -1, is
        // ignored.
        int msg = intent.getIntExtra(KEY_MSG, -1);
        if (msg == -1) {
            return;
        }
        int action = intent.getIntExtra(KEY_ACTION, ACTION_DEFAULT);
        // Only ACTION_CLICK does anything; ACTION_DELETE, ACTION_DEFAULT and any other value fall
        // through without effect.
        switch (action) {
            case ACTION_CLICK:
                handleClickNotification(context, msg);
                break;
        }

    }


    private void handleClickNotification(Context context, int msg) {
        goToMainActivity(context, msg);
    }


    private void goToMainActivity(Context context, int msg) {
        /*
         * 跳转到主页面
         *
         * */
        Intent intent = new Intent(context, MainActivity.class);
        // A receiver's Context is not an Activity, and starting an activity from such a Context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
