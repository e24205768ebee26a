package com.galvatra.mliao.xmpp.response;

/**
 * A friend request came in and was stored; requestId is the id of its stored row.
 */
public class ReqResponse extends BaseResponse {
    private long requestId;

    public ReqResponse(String action, boolean state, long requestId) {
        super(action, state);
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }
}
