package com.galvatra.mliao.xmpp.response;

/**
 * Answer to setting a friend's remark name; jid is the friend, result the text to show.
 */
public class SetRemarksResponse extends BaseResponse {
    private String jid;

    public SetRemarksResponse(String action) {
        super(action);
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
