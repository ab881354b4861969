// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): a transaction, here only a parameter type of the generated Cursors.
package io.objectbox;

public final class Transaction {
    private Transaction() {
    }
}
