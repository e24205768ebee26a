package com.galvatra.mliao.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A recipient (toJid) of a group message, keyed by id; Room table "group_to" of MChatDb.
 */
@Entity(tableName = "group_to")
public class GroupToVo {
    @PrimaryKey
    private Long id;
    private String toJid;
    private String messageId;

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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
