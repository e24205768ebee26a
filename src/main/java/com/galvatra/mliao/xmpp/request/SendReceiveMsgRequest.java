package com.galvatra.mliao.xmpp.request;

/**
 * 已送达 receipt for the received message with this track id.
 */
public class SendReceiveMsgRequest extends BaseRequest {
    private String trackId;

    public SendReceiveMsgRequest(String trackId) {
        super("sendReceiveMessage");
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }
}
