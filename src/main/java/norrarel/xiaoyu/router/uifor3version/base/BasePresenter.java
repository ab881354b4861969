/*
 * Holds a model and a view for a presenter and ties them to the view's lifecycle. Each constructor
 * ends with attachLifecycle, which adds the presenter as an observer when the view is a
 * LifecycleOwner. It also adds the model when the model is a LifecycleObserver. release calls
 * model.onDestroy and drops both references. The ON_DESTROY callback removes the presenter from
 * observation.
 */
package norrarel.xiaoyu.router.uifor3version.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import norrarel.xiaoyu.router.uifor3version.utils.Preconditions;

public class BasePresenter<M extends BaseModel, V extends BaseView> implements LifecycleObserver, Presenter {

    protected M model;
    protected V view;

    /**
     * With no view, attachLifecycle registers nothing.
     */
    public BasePresenter() {
        attachLifecycle();
    }

    public BasePresenter(V view) {
        Preconditions.checkNotNull(view, "%s cannot be null", BaseView.class.getName());
        this.view = view;
        attachLifecycle();
    }

    public BasePresenter(M model, V view) {
        Preconditions.checkNotNull(model, "%s cannot be null", BaseModel.class.getName());
        Preconditions.checkNotNull(view, "%s cannot be null", BaseView.class.getName());
        this.model = model;
        this.view = view;
        attachLifecycle();
    }

    @Override
    public void attachLifecycle() {
        if (view != null && view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
            // The model is registered only together with a lifecycle-owning view, and only the
            // two-argument constructor supplies a model.
            if (model != null && model instanceof LifecycleObserver) {
                ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleObserver) model);
            }
        }
    }

    @Override
    public void release() {
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        view = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Only the presenter is removed; a model added in attachLifecycle stays registered.
        owner.getLifecycle().removeObserver(this);
    }
}
