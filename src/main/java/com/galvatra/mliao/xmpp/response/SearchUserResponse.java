package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a user search. "search" stores the user locally and names it by jid; "search_v2"
 * passes the server's JSON list as result.
 */
public class SearchUserResponse extends BaseResponse {
    private String jid;

    public SearchUserResponse(String action, String result, boolean state) {
        super(action, result, state);
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
