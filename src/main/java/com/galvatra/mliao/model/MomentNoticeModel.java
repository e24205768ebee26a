/*
 * Holds a moment notice entry: a nullable Long id, two jids (userJid and targetJid) and a read
 * flag, exposed through plain getters and setters.
 */
package com.galvatra.mliao.model;

/**
 * 描述: 朋友圈通知消息实体类，针对一条朋友圈通知的消息
 */

public class MomentNoticeModel extends BaseModel {

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null, both jids null and
     * isRead false.
     */
    private Long id;

    private String userJid;

    private String targetJid;

    private boolean isRead;

    public MomentNoticeModel(Long id, String userJid, String targetJid, boolean isRead) {
        this.id = id;
        this.userJid = userJid;
        this.targetJid = targetJid;
        this.isRead = isRead;
    }

    public MomentNoticeModel(){
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return this.userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getTargetJid() {
        return this.targetJid;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

}
