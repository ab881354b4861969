// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): a built query, run against the box's current objects.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<T> filter;
    private final Comparator<T> order;

    Query(Box<T> box, Predicate<T> filter, Comparator<T> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    /** Copies of the matching objects, ordered, else by id. */
    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (filter.test(entity)) {
                result.add(entity);
            }
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return find().size();
    }

    /** Removes the matching objects and returns how many there were. */
    public long remove() {
        List<T> result = find();
        box.remove(result);
        return result.size();
    }

    public SubscriptionBuilder<List<T>> subscribe(DataSubscriptionList list) {
        return new SubscriptionBuilder<>(this::find, box.subscriptions, list);
    }
}
