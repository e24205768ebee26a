/*
 * Filled through the two-argument constructor with the user jid and the switch value. The setters
 * can change either value later, and no value is checked.
 */
package com.galvatra.mliao.bean;

/**
 * Turns the intrusion mail reminder on (is_open "1") or off ("0").
 */
public class EmailRemindRequest {
    private String jid;
    /**
     * A string, so values other than "1" or "0" pass through unchecked.
     */
    private String is_open;

    public EmailRemindRequest(String jid, String is_open) {
        this.jid = jid;
        this.is_open = is_open;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
