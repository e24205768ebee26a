package com.galvatra.mliao.xmpp.request;

/**
 * Asks bx:token for a token; queryType is get_grant_auth_token (web login by scan) or
 * get_upload_token (file uploads).
 */
public class GetTokenRequest extends BaseRequest {
    private String queryType;

    public GetTokenRequest(String queryType) {
        super("getToken");
        this.queryType = queryType;
    }

    public String getQueryType() {
        return queryType;
    }
}
