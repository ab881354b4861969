/*
 * Base Application that sets up session ids and activity tracking on request, and lets
 * ActivityCallbacks intercept activity starts made from the application context.
 */
package ixbedex.qingmo.app;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import ixbedex.ActivityCallbacks;

public class BaseApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    protected void initSessionsId() {
        SessionIdManager.init();
        SessionIdManager.update();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // The platform start runs only when handleStartActivity returns false.
        if (!ActivityCallbacks.getInstance().handleStartActivity(this, intent))
        super.startActivity(intent, options);
    }



}
