package com.galvatra.mliao.api;

import com.galvatra.mliao.vo.Return;

/**
 * Reply of the official-account (CRM) service: status "0" means success, data the payload.
 */
public class CrmReturn<T> extends Return<T> {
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
