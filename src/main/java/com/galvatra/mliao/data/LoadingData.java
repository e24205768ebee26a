package com.galvatra.mliao.data;

/**
 * Result holder passed through LiveData to the loading observers. state: 1 loading, 0 finished,
 * -1 failed; data is set on finish and err on failure.
 */
public class LoadingData<T> {
    private byte state;
    private T data;
    private String err;

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
