/*
 * Holds a target jid and a nickname, plus a Long id that stays null until set and a messageId that
 * stays 0 unless the four-argument constructor supplies it or a setter changes it. The getters and
 * setters read and write the fields directly.
 */
package com.galvatra.mliao.model;

public class GroupToModel extends BaseModel {
    private Long id;

    private String toJid;

    private String nickName;

    private long messageId;

    public GroupToModel(String toJid, String nickName) {
        this.toJid = toJid;
        this.nickName = nickName;
    }

    public GroupToModel(Long id, String toJid, String nickName, long messageId) {
        this.id = id;
        this.toJid = toJid;
        this.nickName = nickName;
        this.messageId = messageId;
    }

    public GroupToModel() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToJid() {
        return toJid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
