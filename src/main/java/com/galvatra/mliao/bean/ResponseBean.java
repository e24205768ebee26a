/*
 * Generic reply wrapper that pairs a String response_code with a result payload of type T.
 */
package com.galvatra.mliao.bean;

public class ResponseBean<T> {
    /**
     * Codes are Strings, so check with SUCCESS.equals(bean.getResponse_code()); == would compare
     * references.
     */
    public final static String SUCCESS = "1000";// 查询成功
    public final static String NO_DATA = "1001";// 没数据
    public final static String FAIL = "1010";

    private String response_code;// 状态码

    private T result;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Prints result through its own toString, so the output is only as readable as T's toString.
     */
    @Override
    public String toString() {
        return "ResponseBean{" +
                "response_code='" + response_code + '\'' +
                ", result=" + result +
                '}';
    }
}
