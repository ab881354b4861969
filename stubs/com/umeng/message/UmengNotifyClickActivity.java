// Stand-in for the umeng push SDK's notification-click activity: hands the intent it is started with to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A push reaches the app's subclass as the intent that starts it, its message JSON in the extra
 * "body" (see UMessage); onCreate hands that intent to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
        PushAgent.recorded.add("onMessage:" + intent.getStringExtra("body"));
    }
}
