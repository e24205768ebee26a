package com.galvatra.mliao.xmpp.response;

import com.galvatra.mliao.model.MessageModel;

/**
 * A message was sent, received, changed or removed. msgId is the local id of the message row and
 * chatJid its chat. For a recall that is shown ("8") the message itself travels along, because
 * its row may already be gone.
 */
public class MessageResponse extends BaseResponse {
    private long msgId;
    private String chatJid;
    private String bodyType;
    private MessageModel message;

    public MessageResponse(String action, long msgId, String chatJid) {
        super(action);
        this.msgId = msgId;
        this.chatJid = chatJid;
    }

    public MessageResponse(String action, boolean state, long msgId, String chatJid) {
        super(action, state);
        this.msgId = msgId;
        this.chatJid = chatJid;
    }

    public MessageResponse(String action, String result, boolean state, long msgId, String chatJid) {
        super(action, result, state);
        this.msgId = msgId;
        this.chatJid = chatJid;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getChatJid() {
        return chatJid;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
