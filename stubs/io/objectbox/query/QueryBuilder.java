// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): builds a query from conditions and orders.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

/**
 * Conditions are joined with AND; or() joins the previous condition and the next one with OR.
 * Each condition reads the entity's field named by its Property.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;
    private boolean or;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(entity -> {
            Object field = property.getValue(entity);
            return field instanceof Number && ((Number) field).longValue() == value;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return add(entity -> value.equals(property.getValue(entity)));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return add(entity -> Boolean.valueOf(value).equals(property.getValue(entity)));
    }

    public QueryBuilder<T> or() {
        or = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    /** Orders by the property, ascending unless flags has DESCENDING; nulls come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<T> next = Comparator.comparing(entity -> (Comparable) property.getValue(entity),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if ((flags & DESCENDING) != 0) {
            next = next.reversed();
        }
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        List<Predicate<T>> all = new ArrayList<>(conditions);
        return new Query<>(box, entity -> {
            for (Predicate<T> condition : all) {
                if (!condition.test(entity)) {
                    return false;
                }
            }
            return true;
        }, order);
    }

    private QueryBuilder<T> add(Predicate<T> condition) {
        if (or && !conditions.isEmpty()) {
            condition = conditions.remove(conditions.size() - 1).or(condition);
        }
        or = false;
        conditions.add(condition);
        return this;
    }
}
