// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): receives query results.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
