package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a star, blacklist or stranger-block operation; the action is the operation and jid the
 * other user. query_block puts the server's JSON into result.
 */
public class FriendHandleResponse extends BaseResponse {
    private String jid;

    public FriendHandleResponse(String action, String jid) {
        super(action);
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
