package com.galvatra.mliao.bean;

/**
 * Token reply: upload token (token) or the grant token of a scan login (grant_auth_token).
 */
public class ScanCodeBean {
    private String token;
    private String grant_auth_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGrant_auth_token() {
        return grant_auth_token;
    }

    public void setGrant_auth_token(String grant_auth_token) {
        this.grant_auth_token = grant_auth_token;
    }
}
