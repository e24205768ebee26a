/*
 * Holds one chat jid under the fixed action "loadFriendKey"; it has no setter, so the jid stays as
 * constructed.
 */
package com.galvatra.mliao.xmpp.request;

public class FriendKeyRequest extends BaseRequest {
    private String chatJid;

    public FriendKeyRequest(String chatJid) {
        super("loadFriendKey");
        this.chatJid = chatJid;
    }

    public String getChatJid() {
        return chatJid;
    }

}
