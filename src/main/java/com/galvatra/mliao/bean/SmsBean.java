package com.galvatra.mliao.bean;

/**
 * SMS request: the phone and, when checking, the code.
 */
public class SmsBean {
    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
