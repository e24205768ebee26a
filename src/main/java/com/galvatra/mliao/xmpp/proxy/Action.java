package com.galvatra.mliao.xmpp.proxy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an XmppAction method with the Intent action that ActionProxy dispatches to it. Kept at
 * run time, because ActionProxy reads it by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
    /**
     * The Intent action, which is also the key of the request extra.
     */
    String value();
}
