/*
 * Holds the link identity that UpdateFileRequestBean wraps as its data when a link is renewed. The
 * empty constructor leaves every field null so setters can fill them.
 */
package com.galvatra.mliao.bean;

/**
 * uuid and timestamp (seconds) of a time-limited file link, and the owner jid.
 */
public class UpdateFileBean {
    private String uuid;
    /**
     * Seconds as a string; no numeric check is made, so callers must format it themselves.
     */
    private String timestamp;
    private String jid;

    public UpdateFileBean() {
    }

    public UpdateFileBean(String uuid, String timestamp, String jid) {
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.jid = jid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
