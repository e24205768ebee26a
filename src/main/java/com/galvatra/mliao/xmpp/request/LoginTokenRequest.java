package com.galvatra.mliao.xmpp.request;

/**
 * Login with the stored login token. XmppService looks for the literal action "loginFromToken" so
 * that it does not queue a second one.
 */
public class LoginTokenRequest extends BaseRequest {
    private String token;

    public LoginTokenRequest(String token) {
        super("loginFromToken");
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
