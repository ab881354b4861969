// Stand-in for the HMS push receiver base class: turns the stand-in's push broadcasts into its callbacks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's subclass is declared in the manifest with an intent-filter for {@link #ACTION}. A test
 * or the start delivers a push with the static send methods, which broadcast to it; onReceive then
 * calls onToken or onEvent.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.huawei.hms.support.api.push.ACTION_PUSH";

    private static final String KIND = "push_kind";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String kind = extras.getString(KIND, "");
        // Only token and event broadcasts are dispatched, so onPushMsg and onPushState are never
        // called here, unlike the real receiver, which the push service calls with pass-through
        // messages and push state.
        switch (kind) {
            case "token":
                onToken(context, extras.getString("token"), extras);
                break;
            case "event":
                onEvent(context, Event.valueOf(extras.getString("event")), extras);
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    /** The push service hands out a device token; extras may carry e.g. "belongId". */
    public static void sendToken(Context context, String token, Bundle extras) {
        Intent intent = new Intent().putExtras(extras != null ? extras : new Bundle());
        send(context, intent.putExtra(KIND, "token").putExtra("token", token));
    }

    /** A notification event; extras may carry e.g. "pushNotifyId" and "pushMsg". */
    public static void sendEvent(Context context, Event event, Bundle extras) {
        Intent intent = new Intent().putExtras(extras != null ? extras : new Bundle());
        send(context, intent.putExtra(KIND, "event").putExtra("event", event.name()));
    }

    private static void send(Context context, Intent intent) {
        intent.setAction(ACTION).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
