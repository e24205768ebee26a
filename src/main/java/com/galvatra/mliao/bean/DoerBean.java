/*
 * Mutable holder of one member's jid, nickname and status; every field starts null, and each
 * setter stores the value as given, with no checks.
 */
package com.galvatra.mliao.bean;

/**
 * The member a group notice is about (doer or list entry).
 */
public class DoerBean {
    private String jid;
    private String nickname;
    /**
     * Kept as an opaque string; nothing here gives it meaning.
     */
    private String status;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
