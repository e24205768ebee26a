package com.galvatra.mliao.xmpp.response;

/**
 * The gesture lock was set up.
 */
public class GestureResponse extends BaseResponse {

    public GestureResponse(String action) {
        super(action);
    }
}
