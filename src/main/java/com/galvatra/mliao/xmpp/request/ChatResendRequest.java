/*
 * Holds the chat jid and track id for a request whose action is fixed to "chatResend"; both can be
 * replaced through setters.
 */
package com.galvatra.mliao.xmpp.request;

public class ChatResendRequest extends BaseRequest {

    private String chatJid;
    private String trackId;

    public ChatResendRequest(String chatJid, String trackId) {
        super("chatResend");
        this.chatJid = chatJid;
        this.trackId = trackId;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
