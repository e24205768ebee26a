package com.galvatra.mliao.bean;

/**
 * Request body carrying only the user's jid.
 */
public class BaseHttpRequest {
    private String jid;

    public BaseHttpRequest(String jid) {
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
