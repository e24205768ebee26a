package com.galvatra.mliao.vo;

/**
 * JSON data of a message: the user of a personal card (jid) or the message a voice-played notice
 * is about (messageId).
 */
public class MessageData {
    private String jid;
    private String messageId;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
