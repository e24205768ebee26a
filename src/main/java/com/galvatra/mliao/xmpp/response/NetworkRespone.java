package com.galvatra.mliao.xmpp.response;

/**
 * The device's network came (state true) or went (state false). Posted on EventBus; XmppService
 * reconnects or drops the connection on it.
 */
public class NetworkRespone extends BaseResponse {

    public NetworkRespone(boolean state) {
        super("network", state);
    }
}
