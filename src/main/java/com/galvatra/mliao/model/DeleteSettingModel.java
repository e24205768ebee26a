/*
 * Plain data holder for one row of the deleteSetting table, filled and stored by
 * DeleteSettingModelDao through the four-argument constructor and the setters. id stays null until
 * the DAO inserts the row and writes back the new row id.
 */
package com.galvatra.mliao.model;

/**
 * Timed deletion of one chat's messages: DeleteMessageService clears the chat with targetJid
 * every "time" (one of DeleteMessageService.TIME_INTERVAL).
 */
public class DeleteSettingModel extends BaseModel {

    private Long id;
    private String userJid;
    private String targetJid;
    /**
     * Interval value, kept in a NOT NULL column; as a primitive it is 0 after the no-argument
     * constructor until set.
     */
    private int time;

    public DeleteSettingModel() {
    }

    public DeleteSettingModel(Long id, String userJid, String targetJid, int time) {
        this.id = id;
        this.userJid = userJid;
        this.targetJid = targetJid;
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

    public String getTargetJid() {
        return targetJid;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
