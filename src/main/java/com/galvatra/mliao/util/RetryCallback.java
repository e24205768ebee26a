/*
 * Single-method hook that a caller implements to repeat an operation.
 */
package com.galvatra.mliao.util;

public interface RetryCallback {
    void retry();
}
