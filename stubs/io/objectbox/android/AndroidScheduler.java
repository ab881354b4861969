// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): runs observer calls on the main thread.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

public class AndroidScheduler {
    private final Handler handler;

    private AndroidScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    public static AndroidScheduler mainThread() {
        return new AndroidScheduler(Looper.getMainLooper());
    }

    /** Posts the call to the looper's queue. */
    public void run(Runnable runnable) {
        handler.post(runnable);
    }
}
