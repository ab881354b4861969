// Stand-in for PictureSelector 2.x RxBus: an in-process event bus on an RxJava subject.
package com.luck.picture.lib.rxbus2;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        // No stub code fills subscriptions, so this is always false; in the library, register adds
        // subscribers.
        return subscriptions.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        Disposable disposable = subscriptions.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
