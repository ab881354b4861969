/*
 * Turns push-service callbacks (token issued, pass-through message, notification event, connection
 * state) into Intents and hands each one to the registered PushListeners through
 * dispatchToListeners. Two actions are used: "action.updateToken" carries the new token under an
 * extra of the same name, and "action.updateUI" carries a readable "log" extra. A new token is
 * also sent to the backend through uploadToken, but only once the app holds a login token from
 * MainApplication. Every dispatch goes through one static listener list guarded by listenersLock,
 * so all receiver instances share it.
 */
package norrarel.xiaoyu.router.ui.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;

public class HuaweiPushRevicer extends PushReceiver {
    /**
     * Called synchronously on the thread that ran the push callback, while listenersLock is held.
     */
    public interface PushListener {
        void onPushIntent(Intent intent);
    }

    /**
     * Static, so registrations are shared by every receiver instance; dispatchToListeners walks it
     * only while holding listenersLock.
     */
    private static List<PushListener> listeners = new ArrayList<>();
    private static final Object listenersLock = new Object();

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // belongId is used only in the log text; if the bundle lacks it, the concatenation shows
        // "null".
        String belongId = bundle.getString("belongId");
        Intent intent = new Intent();
        intent.setAction("action.updateToken");
        intent.putExtra("action.updateToken", token);
        // The token Intent goes out first, then the log Intent, then the upload, so listeners see
        // the token before the server request is built.
        HuaweiPushRevicer.dispatchToListeners(intent);
        Intent intent1 = new Intent();
        intent1.setAction("action.updateUI");
        String log = "belongId is:" + belongId
                + " Token is:"
                + token;
        intent1.putExtra("log", log);
        HuaweiPushRevicer.dispatchToListeners(intent1);
        uploadToken(token);
    }

    /**
     * Registers the device token with the backend through extInit, with device_token_type set to 1
     * and the params passed through StringToolKit.MapSercet before they become a request body. It
     * returns early when MainApplication.getToken() is null or empty, so a token received before
     * login is not uploaded here. The request runs on the io scheduler and its callbacks run on
     * the main thread, and all four callbacks ignore the outcome.
     */
    private void uploadToken(String device_token) {
        String token = MainApplication.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("device_token", device_token);
        param.put("device_token_type", 1);
        param = StringToolKit.MapSercet(param);

        HttpManager.getApiStoresSingleton()
                .extInit(StringToolKit.map2RequestBody(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<String>>(MainApplication.appInstance) {
                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onSuccess(MyResult<String> myResult) {

                    }

                    @Override
                    public void onError(MyResult<String> error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle bundle) {
        try {

            // The payload is decoded as UTF-8; any exception goes to the catch below, which
            // dispatches the exception message as a log Intent instead.
            String content = new String(msgBytes, "UTF-8");
            String log = "Receive a push pass message with the message:" + content;
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log", log);
            HuaweiPushRevicer.dispatchToListeners(intent);
        } catch (Exception e) {
            String log = "Receive push pass message, exception:" + e.getMessage();
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log", log);
            HuaweiPushRevicer.dispatchToListeners(intent);
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // notifyId stays 0 for event types other than opened or button-clicked, and 0 means there
        // is no notification to cancel.
        int notifyId = 0;
        Intent intent = new Intent();
        intent.setAction("action.updateUI");

        // For an opened or button-clicked notification, the system notification is cancelled by
        // the id in "pushNotifyId". For example, id 7 cancels notification 7, while a missing key
        // yields 0 and nothing is cancelled.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String log = "Received event,notifyId:" + notifyId + " msg:" + extras.getString("pushMsg");
        intent.putExtra("log", log);
        HuaweiPushRevicer.dispatchToListeners(intent);
        // The base class handles the event only after the listeners have been told.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

        String log = "The Push connection status is:" + pushState;
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("log", log);
        HuaweiPushRevicer.dispatchToListeners(intent);
    }

    /**
     * Delivers the Intent synchronously to each non-null listener while holding listenersLock, so
     * a slow listener delays this push callback and any other dispatch waiting for the lock.
     */
    private static void dispatchToListeners(Intent intent) {
        synchronized (listenersLock) {
            for (PushListener listener : listeners) {
                if (listener != null) {
                    listener.onPushIntent(intent);
                }
            }
        }
    }
}
