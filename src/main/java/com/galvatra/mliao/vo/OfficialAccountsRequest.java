package com.galvatra.mliao.vo;

/**
 * Request for the user's official accounts: type "get_service" with the CRM account token.
 */
public class OfficialAccountsRequest {
    private String type;
    private String token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
