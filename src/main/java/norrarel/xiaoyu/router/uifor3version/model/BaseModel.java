/*
 * Base for lifecycle-observing models: the contract's no-arg onDestroy does nothing, while the
 * ON_DESTROY handler passes this model to b on the owner's lifecycle.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public class BaseModel implements LifecycleObserver, norrarel.xiaoyu.router.uifor3version.base.BaseModel {

    @Override
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().b(this);
    }
}
