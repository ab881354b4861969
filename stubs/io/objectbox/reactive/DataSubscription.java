// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): one observer of a query.
package io.objectbox.reactive;

import java.util.Collection;
import java.util.function.Supplier;

import io.objectbox.android.AndroidScheduler;
import io.objectbox.annotation.apihint.Internal;

public class DataSubscription<T> {
    private final Supplier<T> source;
    private final DataObserver<T> observer;
    private final AndroidScheduler scheduler;
    private final Collection<DataSubscription<?>> owner;
    private volatile boolean canceled;

    DataSubscription(Supplier<T> source, DataObserver<T> observer, AndroidScheduler scheduler,
                     Collection<DataSubscription<?>> owner) {
        this.source = source;
        this.observer = observer;
        this.scheduler = scheduler;
        this.owner = owner;
    }

    /** Hands the current result to the observer, through the scheduler when one is set. */
    @Internal
    public void publish() {
        if (scheduler == null) {
            deliver();
        } else {
            scheduler.run(this::deliver);
        }
    }

    private void deliver() {
        if (!canceled) {
            observer.onData(source.get());
        }
    }

    public void cancel() {
        canceled = true;
        owner.remove(this);
    }
}
