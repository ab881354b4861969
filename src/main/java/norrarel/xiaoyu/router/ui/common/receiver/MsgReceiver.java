/*
 * Reads the notification id from the "id" extra to cancel it, then puts MainActivity.TAB_CHAT
 * under "position" so the main screen opens on that tab. A broadcast without "id" cancels
 * notification 0.
 */
package norrarel.xiaoyu.router.ui.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrarel.xiaoyu.router.common.utils.NotificationUtils;
import norrarel.xiaoyu.router.ui.common.MainActivity;

/**
 * 点击聊天消息通知：关掉这条通知，打开主页面的聊天 tab
 */
public class MsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationUtils.cancleNotification(intent.getIntExtra("id", 0));
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("position", MainActivity.TAB_CHAT);
        // 广播的 context 不是 Activity，需要 NEW_TASK
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
