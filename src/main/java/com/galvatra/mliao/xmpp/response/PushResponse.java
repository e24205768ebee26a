package com.galvatra.mliao.xmpp.response;

/**
 * A push stanza arrived: userJid sent it, queryType says what it is (push: new moments, notice: a
 * moment notice).
 */
public class PushResponse extends BaseResponse {
    private String userJid;
    private String queryType;

    public PushResponse(String userJid, String queryType) {
        super("push", true);
        this.userJid = userJid;
        this.queryType = queryType;
    }

    public String getUserJid() {
        return userJid;
    }

    public String getQueryType() {
        return queryType;
    }
}
