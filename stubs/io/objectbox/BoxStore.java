// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): a store of boxes.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

import io.objectbox.reactive.DataSubscription;

/**
 * Boxes are kept per store name for the life of the process, so a store opened again under the
 * same name, after close or not, finds what was put before, as files on disk would hold it.
 */
public class BoxStore {
    private static final Map<String, Map<Class<?>, Box<?>>> STORES = new HashMap<>();

    private final Map<Class<?>, EntityInfo<?>> entities;
    private final Map<Class<?>, Box<?>> boxes;
    private volatile boolean closed;

    BoxStore(String name, Map<Class<?>, EntityInfo<?>> entities) {
        this.entities = entities;
        synchronized (STORES) {
            Map<Class<?>, Box<?>> named = STORES.get(name);
            if (named == null) {
                named = new HashMap<>();
                STORES.put(name, named);
            }
            boxes = named;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        synchronized (boxes) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                box = new Box<>(info);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    /** Closing ends the observers of this store's boxes; their data stays under the name. */
    public void close() {
        closed = true;
        synchronized (boxes) {
            for (Box<?> box : boxes.values()) {
                for (DataSubscription<?> subscription : box.subscriptions) {
                    subscription.cancel();
                }
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
