package com.galvatra.mliao.bean;

/**
 * Page request of intrusion records: records older than id (empty for the first page).
 */
public class FailRecordsRequest {
    private String jid;
    private String id;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
