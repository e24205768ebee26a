/*
 * Pairs an integer code with an optional payload; values are fixed at construction, and the
 * no-argument constructor leaves code 0 and the payload null.
 */
package com.galvatra.mliao.util;

import android.support.annotation.Nullable;

public class LiveDataBaseMessage {
    private int code;
    private Object object;

    public LiveDataBaseMessage(int code, @Nullable Object object) {
        this.code = code;
        this.object = object;
    }

    public LiveDataBaseMessage() {
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
