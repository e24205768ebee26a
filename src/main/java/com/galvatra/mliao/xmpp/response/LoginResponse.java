package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a login ("login", with the bare jid on success and an error code as result
 * otherwise), or "replaceLogin" when the account logged in elsewhere.
 */
public class LoginResponse extends BaseResponse {
    private String jid;

    public LoginResponse(String action) {
        super(action);
    }

    public LoginResponse(String action, String result, boolean state) {
        super(action, result, state);
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
