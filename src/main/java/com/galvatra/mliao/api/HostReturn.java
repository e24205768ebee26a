/*
 * Envelope of the host-list reply. HostService hands it inside an ApiResponse, so a caller checks
 * the HTTP outcome first, then response_code, and only then reads result.
 */
package com.galvatra.mliao.api;

import com.galvatra.mliao.vo.Return;

/**
 * Reply of the host-list service: response_code (1000 means success) and the result it carries.
 */
public class HostReturn<T> extends Return<T> {
    /**
     * An int left unset stays 0, which is not the success code.
     */
    private int response_code;
    private T result;

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Only for logging; result is printed through its own toString, and a null result shows as
        // "null".
        return "HostReturn{response_code=" + response_code + ", result=" + result + "}";
    }
}
