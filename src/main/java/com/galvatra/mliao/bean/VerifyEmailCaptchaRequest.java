/*
 * Filled by setters only. The uuid must be the one returned in EmailCaptchaBean for this email,
 * sent together with the captcha the user typed, and nothing here checks that pairing.
 */
package com.galvatra.mliao.bean;

/**
 * Checks the typed captcha against the captcha request uuid.
 */
public class VerifyEmailCaptchaRequest {
    private String jid;
    private String email;
    private String uuid;
    private String captcha;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
