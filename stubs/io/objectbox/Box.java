// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): a box of one entity class.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataSubscription;

/**
 * Holds copies of the objects put, by id. put copies the properties into a fresh instance and get
 * returns a fresh copy, so a caller's object changes the store only when it is put again.
 */
public class Box<T> {
    private final EntityInfo<T> info;
    private final Map<Long, T> objects = new TreeMap<>();
    private long lastId;

    /** Query subscriptions, published again after each change to this box. */
    @Internal
    public final List<DataSubscription<?>> subscriptions = new CopyOnWriteArrayList<>();

    Box(EntityInfo<T> info) {
        this.info = info;
    }

    /** An id of 0 gets the next id of this box, written back into the object; any other id updates. */
    public long put(T entity) {
        long id = store(entity);
        changed();
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            store(entity);
        }
        changed();
    }

    public synchronized T get(long id) {
        T stored = objects.get(id);
        return stored == null ? null : copy(stored);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (T stored : objects.values()) {
            all.add(copy(stored));
        }
        return all;
    }

    public synchronized long count() {
        return objects.size();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (this) {
            removed = objects.remove(id) != null;
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        boolean removed = false;
        synchronized (this) {
            for (T entity : entities) {
                removed |= objects.remove(info.getIdGetter().getId(entity)) != null;
            }
        }
        if (removed) {
            changed();
        }
    }

    public void removeAll() {
        synchronized (this) {
            objects.clear();
        }
        changed();
    }

    private synchronized long store(T entity) {
        long id = info.getIdGetter().getId(entity);
        if (id == 0) {
            id = ++lastId;
            info.getIdProperty().setValue(entity, id);
        } else {
            lastId = Math.max(lastId, id);
        }
        objects.put(id, copy(entity));
        return id;
    }

    private T copy(T source) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                property.setValue(copy, property.getValue(source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void changed() {
        for (DataSubscription<?> subscription : subscriptions) {
            subscription.publish();
        }
    }
}
