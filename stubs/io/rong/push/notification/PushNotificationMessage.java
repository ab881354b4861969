// Stand-in for RongCloud push's PushNotificationMessage (no caller reads its fields).
package io.rong.push.notification;

public class PushNotificationMessage {
}
