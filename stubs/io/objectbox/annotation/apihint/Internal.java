// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): marks generated or store-internal members.
package io.objectbox.annotation.apihint;

public @interface Internal {
}
