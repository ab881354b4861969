// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): makes an entity's generated Cursor (unused by the in-memory store).
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
