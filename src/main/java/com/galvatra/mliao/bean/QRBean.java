package com.galvatra.mliao.bean;

/**
 * Wrapper of a scanned QR payload; result holds the inner JSON.
 */
public class QRBean<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
