// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): a group of subscriptions cancelled together.
package io.objectbox.reactive;

import java.util.ArrayList;
import java.util.List;

public class DataSubscriptionList {
    private final List<DataSubscription<?>> subscriptions = new ArrayList<>();

    synchronized void add(DataSubscription<?> subscription) {
        subscriptions.add(subscription);
    }

    public synchronized void cancel() {
        for (DataSubscription<?> subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }
}
