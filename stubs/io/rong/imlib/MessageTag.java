// Stand-in for RongCloud IM's MessageTag: names a message type (its object name) and its flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag();
}
