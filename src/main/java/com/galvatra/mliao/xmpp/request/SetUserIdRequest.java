package com.galvatra.mliao.xmpp.request;

/**
 * Sets the user's own public user id (query_type set_user_id, body {"user_id": ...}).
 */
public class SetUserIdRequest extends BaseRequest {
    private String userId;

    public SetUserIdRequest(String userId) {
        super("setUserId");
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
