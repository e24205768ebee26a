package com.galvatra.mliao.bean;

/**
 * Asks for a captcha mail to email for the user jid.
 */
public class EmailCaptchaRequest {
    private String jid;
    private String email;

    public EmailCaptchaRequest(String jid, String email) {
        this.jid = jid;
        this.email = email;
    }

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
}
