package com.galvatra.mliao.xmpp.request;

/**
 * Tells the server which sessions were read after an offline fetch (bx:session look_session);
 * json is the body, empty for all sessions.
 */
public class SyncNewRequest extends BaseRequest {
    private String json;

    public SyncNewRequest(String json) {
        super("syncNews");
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
