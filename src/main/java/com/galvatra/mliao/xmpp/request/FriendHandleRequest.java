/*
 * Wraps a single chat jid with an action chosen by the caller.
 */
package com.galvatra.mliao.xmpp.request;

public class FriendHandleRequest extends BaseRequest {
    private String chatJid;

    public FriendHandleRequest(String action, String chatJid) {
        super(action);
        this.chatJid = chatJid;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }
}
