package com.galvatra.mliao.bean;

/**
 * Reply to a captcha request; the uuid is sent back with the typed captcha.
 */
public class EmailCaptchaBean {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
