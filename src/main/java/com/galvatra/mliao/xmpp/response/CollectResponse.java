package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:favorite operation (add, delete), or "no_data" when a query found nothing.
 */
public class CollectResponse extends BaseResponse {

    public CollectResponse(String action) {
        super(action);
    }

    public CollectResponse(String action, boolean state) {
        super(action, state);
    }
}
