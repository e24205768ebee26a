// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout resource of an activity, fragment or adapter row. Read at run time by the base classes;
 * inherited, so a subclass without its own annotation uses its parent's layout.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    int value();
}
