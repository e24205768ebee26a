package com.galvatra.mliao.xmpp.request;

/**
 * A push stanza relayed by the server: type (friend_zone), query_type (push to all friends, notice
 * to the one jid in to) and an optional text content.
 */
public class PushRequest extends BaseRequest {
    private String type;
    private String queryType;
    private String to;
    private String content;

    public PushRequest(String type) {
        super("push");
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }
}
