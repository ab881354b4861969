// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): reads an entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
