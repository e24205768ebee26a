/*
 * Null-safe equality: two nulls match, one null never does, otherwise a.equals(b) decides.
 */
package com.galvatra.mliao.util;

public  class Objects {

    public static boolean equals(Object a, Object b) {
        return (a == null) ? (b == null) : (b != null && a.equals(b));
    }
}
