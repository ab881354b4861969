// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): marks a field that is not stored.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Transient {
}
