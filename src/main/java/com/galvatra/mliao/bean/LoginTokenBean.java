/*
 * Pairs an auto-login token string with a jid. The two setters are independent, and neither value
 * is checked.
 */
package com.galvatra.mliao.bean;

public class LoginTokenBean {

    private String auto_login_token;
    private String jid;

    public String getAuto_login_token() {
        return auto_login_token;
    }

    public void setAuto_login_token(String auto_login_token) {
        this.auto_login_token = auto_login_token;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
