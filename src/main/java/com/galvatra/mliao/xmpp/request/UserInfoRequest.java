package com.galvatra.mliao.xmpp.request;

/**
 * Looks a user up: type is the JSON key the server searches by (jid, phone, user_id ...) and
 * content its value. The two-argument form is the plain search ("search", get_information); the
 * three-argument form names the action, "search_v2" for get_information_v2.
 */
public class UserInfoRequest extends BaseRequest {
    private String type;
    private String content;

    public UserInfoRequest(String type, String content) {
        this("search", type, content);
    }

    public UserInfoRequest(String action, String type, String content) {
        super(action);
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
