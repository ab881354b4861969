// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): sets up an observer of a query.
package io.objectbox.reactive;

import java.util.Collection;
import java.util.function.Supplier;

import io.objectbox.android.AndroidScheduler;

public class SubscriptionBuilder<T> {
    private final Supplier<T> source;
    private final Collection<DataSubscription<?>> owner;
    private final DataSubscriptionList list;
    private AndroidScheduler scheduler;

    public SubscriptionBuilder(Supplier<T> source, Collection<DataSubscription<?>> owner, DataSubscriptionList list) {
        this.source = source;
        this.owner = owner;
        this.list = list;
    }

    public SubscriptionBuilder<T> on(AndroidScheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /** The observer gets the current result at once and again after each change to the box. */
    public DataSubscription<T> observer(DataObserver<T> observer) {
        DataSubscription<T> subscription = new DataSubscription<>(source, observer, scheduler, owner);
        owner.add(subscription);
        list.add(subscription);
        subscription.publish();
        return subscription;
    }
}
