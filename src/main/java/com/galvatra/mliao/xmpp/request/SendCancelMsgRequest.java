/*
 * Gathers a CancelBean plus the user jid, chat jid and chat type under the fixed action
 * "sendCancelMessage". All four values are stored exactly as passed, and each can be replaced
 * through its setter.
 */
package com.galvatra.mliao.xmpp.request;

import com.galvatra.mliao.bean.CancelBean;

public class SendCancelMsgRequest extends BaseRequest {

    private CancelBean bean;
    private String userJid;
    private String chatJid;
    /**
     * The chat type is a free string; nothing here checks its value.
     */
    private String chatType;

    public SendCancelMsgRequest(CancelBean bean, String userJid,
                                String chatJid, String chatType) {
        super("sendCancelMessage");
        this.bean = bean;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.chatType = chatType;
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

    public CancelBean getBean() {
        return bean;
    }

    public void setBean(CancelBean bean) {
        this.bean = bean;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }
}
