package com.galvatra.mliao.bean;

/**
 * Reply of the file/log service: status "0" means success with data, otherwise error_code tells why.
 */
public class BaseResponseBean<T> {
    private String status;
    private String error_code;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
