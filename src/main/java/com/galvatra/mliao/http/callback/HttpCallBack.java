package com.galvatra.mliao.http.callback;

/**
 * Result of an upload or download: success with its value (an upload's url), or fail with an
 * error code or message (may be null).
 */
public interface HttpCallBack<T> {
    void success(T t);

    void fail(String error);
}
