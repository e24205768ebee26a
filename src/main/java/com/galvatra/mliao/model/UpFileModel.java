/*
 * Holds an upload token with its userJid, a Long row id and a long time value. It is the entity
 * that UpFileModelDao stores, with time mapped to a NOT NULL column.
 */
package com.galvatra.mliao.model;

/**
 * The file upload token and the time (ms) it was fetched; UpFileSql keeps it under id 1.
 */
public class UpFileModel extends BaseModel {

    /**
     * Stays null until it is set or an insert assigns it through
     * UpFileModelDao.updateKeyAfterInsert.
     */
    private Long id;
    private String userJid;
    private String upFileToken;
    /**
     * A primitive, so it is 0 after the no-arg constructor; that 0 is what gets written to TIME if
     * the field is never set.
     */
    private long time;

    public UpFileModel() {
    }

    public UpFileModel(Long id, String userJid, String upFileToken, long time) {
        this.id = id;
        this.userJid = userJid;
        this.upFileToken = upFileToken;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getUpFileToken() {
        return upFileToken;
    }

    public void setUpFileToken(String upFileToken) {
        this.upFileToken = upFileToken;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
