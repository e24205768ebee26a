/*
 * Plain holder of one "chatStrangerSetting" row, with no logic; ChatStrangerSettingModelDao stores
 * maskingMessage as 1 or 0 in a NOT NULL column.
 */
package com.galvatra.mliao.model;

/**
 * Per-stranger setting of one login: maskingMessage blocks the stranger's messages.
 */
public class ChatStrangerSettingModel extends BaseModel {

    private Long id;
    private String userJid;
    private String chatJid;
    /**
     * Being a primitive, this field is false until set and can never be null, which is why its
     * column is NOT NULL.
     */
    private boolean maskingMessage;

    public ChatStrangerSettingModel() {
    }

    /**
     * Argument order matches the cursor offsets ChatStrangerSettingModelDao.readEntity reads.
     */
    public ChatStrangerSettingModel(Long id, String userJid, String chatJid, boolean maskingMessage) {
        this.id = id;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.maskingMessage = maskingMessage;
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

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public boolean getMaskingMessage() {
        return maskingMessage;
    }

    public void setMaskingMessage(boolean maskingMessage) {
        this.maskingMessage = maskingMessage;
    }
}
