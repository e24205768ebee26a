package com.galvatra.mliao.bean;

/**
 * Reply of the intrusion-record service: status is a code string ("200" success), data the payload.
 */
public class BaseHttpResponse<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
